// Stands in for io.agora.rtc2.Constants of the Agora RTC SDK 4.x (the values the app passes).
package io.agora.rtc2

object Constants {
    const val CLIENT_ROLE_BROADCASTER = 1
    const val CLIENT_ROLE_AUDIENCE = 2
    const val CHANNEL_PROFILE_COMMUNICATION = 0
    const val CHANNEL_PROFILE_LIVE_BROADCASTING = 1
    const val RENDER_MODE_HIDDEN = 1
    const val LOG_FILTER_INFO = 15
    const val ERR_OK = 0
    const val ERR_NOT_INITIALIZED = -7
    const val ERR_JOIN_CHANNEL_REJECTED = -17
    const val ERR_LEAVE_CHANNEL_REJECTED = -18
    const val ERR_NOT_IN_CHANNEL = -113
    const val USER_OFFLINE_QUIT = 0
}
