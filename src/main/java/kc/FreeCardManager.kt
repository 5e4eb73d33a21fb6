package kc

import com.core.common.bean.live.LiveAnchorStatus
import member.repository.MemberRepository

/**
 * Whether the current member can call an anchor with a free call card. The callback gets the free
 * status (1 = the call is free, 0 = it is paid or unknown) and the anchor's status (price, online
 * state), which is null when the status could not be loaded.
 */
object FreeCardManager {
    fun checkFreeStatus(memberId: String?, source: String? = null, cb: (Int, LiveAnchorStatus?) -> Unit) {
        if (memberId.isNullOrEmpty()) {
            cb(0, null)
            return
        }
        MemberRepository.getAnchorStatus(listOf(memberId), source) { success, list ->
            val status = if (success) list?.firstOrNull() else null
            cb(status?.free ?: 0, status)
        }
    }
}
