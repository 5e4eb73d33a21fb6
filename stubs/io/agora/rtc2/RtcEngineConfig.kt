// Stands in for io.agora.rtc2.RtcEngineConfig of the Agora RTC SDK 4.x.
package io.agora.rtc2

import android.content.Context

class RtcEngineConfig {
    @JvmField var mContext: Context? = null
    @JvmField var mAppId: String? = null
    @JvmField var mEventHandler: IRtcEngineEventHandler? = null
    @JvmField var mChannelProfile: Int = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
}
