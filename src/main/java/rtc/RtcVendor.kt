package rtc

/** The RTC engine vendors the app can run on; [value] is the name RtcService is asked for. */
enum class RtcVendor(val value: String) {
    AGORA("agora")
}
