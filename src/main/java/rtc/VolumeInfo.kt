package rtc

/**
 * One speaker's volume from the RTC engine's volume indication: uid 0 is the local user
 * (type 0), any other uid a remote one (type 1); volume 0..255.
 */
class VolumeInfo(private val uid: Int, private val volume: Int) {
    fun uid(): Int = uid

    fun type(): Int = if (uid == 0) 0 else 1

    fun volume(): Int = volume
}
