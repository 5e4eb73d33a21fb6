/*
 * Contract for calling a named method on a component instance, given the return type, callback
 * class and inject source; it returns T or null.
 */
package service

import injection.ComponentInjection
import inject.InjectSource
import java.lang.reflect.Type
import kotlin.reflect.KClass

interface ServiceMethodInvoker {
    fun <T> invoke(component: ComponentInjection<*>, componentInstance: Any?, methodName: String,
                   returnType: Type?, callback: KClass<*>?, injectSource: InjectSource?): T?
}
