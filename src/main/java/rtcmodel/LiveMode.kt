package rtcmodel

/**
 * 频道场景: communication (every member publishes) or live broadcasting (hosts and audience).
 */
enum class LiveMode(val value: Int) {
    COMMUNICATION(0),
    LIVE_BROADCASTING(1)
}
