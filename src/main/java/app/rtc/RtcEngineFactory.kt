/*
 * Pairs an engine type with building an RtcEngine that reports events to a listener.
 */
package app.rtc

import android.content.Context
import rtctype.EngineType

interface RtcEngineFactory {

    fun getType(): EngineType

    fun createEngine(context: Context, listener: RtcEventListener): RtcEngine
}
