package linkstats

import tracking.DurationEvent

/** How long a 1v1 link took to reach [type] (for example "link_to_frame"), for a call from [source]. */
class LinkDurationEvent(name: String, source: String?, type: String) : DurationEvent(name) {

    init {
        put("source", source)
        put("type", type)
    }

    fun setFrom(comeFrom: Int?) = apply { put("come_from", comeFrom) }

    fun setCode(code: String?) = apply { put("code", code) }

    fun setState(state: String?) = apply { put("state", state) }

    fun setMemberId(memberId: String?) = apply { put("target_member_id", memberId) }
}
