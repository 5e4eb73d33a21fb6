package rtcaudio

/** One speaker of an audio-volume report: RTC uid (0 = this device) and volume 0..255. */
class SpeakerInfo(private val uid: Int, private val volume: Int) {
    fun getUid(): Int = uid
    fun getVolume(): Int = volume
}
