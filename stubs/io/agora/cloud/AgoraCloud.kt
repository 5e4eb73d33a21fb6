// Stands in for Agora's media servers (the "cloud" behind the Agora RTC SDK, io.agora.rtc2): which
// user ids are in which channel. The engine stand-in joins and leaves here, and so does the backend
// stand-in (server.LiveService) for the other side of a call. Nothing is streamed.
package io.agora.cloud

object AgoraCloud {

    /** Someone in a channel who is told when others come and go. */
    interface Participant {
        fun onUserJoined(channel: String, uid: Int)
        fun onUserOffline(channel: String, uid: Int, reason: Int)
    }

    private val channels = HashMap<String, LinkedHashMap<Int, Participant?>>()

    /**
     * Puts [uid] into [channel] and tells everyone already there; returns the uids that were
     * already in it. A [participant] of null is a user that needs no news (a remote side).
     */
    fun join(channel: String, uid: Int, participant: Participant? = null): List<Int> {
        val others: List<Pair<Int, Participant?>>
        synchronized(this) {
            val users = channels.getOrPut(channel) { LinkedHashMap() }
            others = users.filterKeys { it != uid }.toList()
            users[uid] = participant
        }
        others.forEach { (_, p) -> p?.onUserJoined(channel, uid) }
        return others.map { it.first }
    }

    /** Takes [uid] out of [channel] and tells those who stay (reason 0: the user quit). */
    fun leave(channel: String, uid: Int) {
        val stay: List<Participant?>
        synchronized(this) {
            val users = channels[channel] ?: return
            if (!users.containsKey(uid)) return
            users.remove(uid)
            stay = users.values.toList()
            if (users.isEmpty()) channels.remove(channel)
        }
        stay.forEach { it?.onUserOffline(channel, uid, 0) }
    }

    /** The uids now in [channel]. */
    @Synchronized
    fun users(channel: String): Set<Int> = channels[channel]?.keys?.toSet() ?: emptySet()
}
