// Stand-in for the Sensors Analytics SDK marker annotation (com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented)
// that the SDK's build plugin puts on the methods it instrumented. It carries no behaviour.
package com.sensorsdata.analytics.android.sdk

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class SensorsDataInstrumented
