/*
 * Reads the Agora app id from the application's meta-data and builds an Agora engine whose event
 * handler forwards to the given listener. It returns both wrapped in AgoraRtcEngine.
 */
package app.rtc.agora

import android.content.Context
import android.content.pm.PackageManager
import app.rtc.RtcEngine
import app.rtc.RtcEngineFactory
import app.rtc.RtcEventListener
import io.agora.rtc2.RtcEngineConfig
import rtctype.EngineType

/**
 * Creates the Agora-backed [RtcEngine]. The Agora app id is the application's meta-data
 * "AGORA_APP_ID".
 */
class AgoraEngineFactory : RtcEngineFactory {

    override fun getType(): EngineType = EngineType.AGORA

    override fun createEngine(context: Context, listener: RtcEventListener): RtcEngine {
        val appId = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("AGORA_APP_ID")
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package or meta-data key leaves the id null, and the engine is then
            // configured with an empty string.
            null
        }
        // The same forwarder goes to AgoraRtcEngine, so extra connections report through it too.
        val events = AgoraEventForwarder(listener)
        val engine = io.agora.rtc2.RtcEngine.create(RtcEngineConfig().apply {
            mContext = context.applicationContext
            mAppId = appId ?: ""
            mEventHandler = events
        })
        return AgoraRtcEngine(engine, events)
    }
}
