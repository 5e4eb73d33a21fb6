// Stands in for the backend's 1v1 video-call service (part of the API server stand-in, see ApiServer.kt):
// the anchors' video list, call records (start, answer, hang up, room info), the call reports and the
// hosts' online-time reward boxes.
// The anchors are simulated here: an online anchor who is called rings (busy) and answers as its seed
// record says (at once, after "answers_after" seconds, or "never"), joining the call's channel on the
// Agora cloud stand-in (io.agora.cloud.AgoraCloud), and leaves it when the call ends.
// From the answer (a match's call from the end of its first 30 free seconds) the caller pays each
// started minute with a free call card from its backpack while it holds one, else with the anchor's
// video_cost in coins (a clock thread bills open calls once a second); what the backend pushes in a
// call (low balance, hang-up, chat lines, gifts) goes to the members' IM clients through the IM relay
// (Msg.kt) as RongCloud custom messages whose content is a call message ("msgType" and the fields
// of the app's IMCustomMsg).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.agora.cloud.AgoraCloud
import java.io.InputStreamReader

class LiveService(
    private val state: ServerState, private val commerce: CommerceService, private val msg: MsgService, private val member: MemberService,
) {

    private companion object {
        /** Live ids stay unique across server instances of one process, as a real server's do. */
        val nextLiveId = java.util.concurrent.atomic.AtomicLong(70000)
        const val MINUTE = 60_000L
        /** The come_from values of a match's call (the app's CallManager.isMatchComeFrom). */
        val MATCH_COME_FROM = setOf(2, 3, 5, 51)
        /** The free seconds at the start of a match's call. */
        const val MATCH_FREE_SECONDS = 30
    }

    /** Bills the open calls once a second. */
    private val clock = java.util.concurrent.Executors.newSingleThreadScheduledExecutor {
        Thread(it, "live-billing").apply { isDaemon = true }
    }.apply {
        scheduleWithFixedDelay({ synchronized(state) { calls.values.filter { it.get("status").asInt == 1 }.forEach { bill(it) } } },
            1, 1, java.util.concurrent.TimeUnit.SECONDS)
    }

    fun close() = clock.shutdownNow()

    /** Call records by live_id: status 1 while the call is on, 2 once it has ended. */
    val calls: MutableMap<String, JsonObject> = LinkedHashMap()

    /** Automatic-match switch per member id (members/v1/match_switch/set). */
    val matchSwitch: MutableMap<String, Int> = HashMap()

    /** Seconds online reported by each host (device/callback/online_duration_new), and the reward boxes taken. */
    val onlineSeconds: MutableMap<String, Long> = HashMap()
    val rewardsTaken: MutableMap<String, MutableSet<String>> = HashMap()

    /** Video-pop reports (love_room/match_pop), oldest first. */
    val popReports: MutableList<JsonObject> = ArrayList()

    private val rules: JsonObject = InputStreamReader(
        LiveService::class.java.getResourceAsStream("/server/live.json")
            ?: error("/server/live.json not on the classpath"),
        Charsets.UTF_8,
    ).use { JsonParser.parseReader(it).asJsonObject }


    fun install(routes: MutableMap<String, (ApiRequest) -> Any?>) {
        routes["GET /live/v1/love_room/video_list_new"] = { req -> videoList(req) }
        routes["GET /live/v1/love_room/live_rule"] = { JsonObject().apply { add("live_rule", rules.getAsJsonObject("live_rule").deepCopy()) } }
        routes["POST /live/v1/love_room/start"] = { req -> start(req) }
        routes["POST /live/v1/love_room/operation"] = { req -> operation(req) }
        routes["POST /live/v1/love_room/hang_up"] = { req -> hangUp(req); null }
        routes["GET /live/v1/love_room/info"] = { req -> room(call(req.param("live_id"), req.param("room_id"))) }
        routes["POST /live/v1/love_room/report_first_frame"] = { req -> firstFrame(req); null }
        routes["POST /live/v1/love_room/match_pop"] = { req -> popReport(req); null }
        routes["POST /members/v1/match_switch/set"] = { req ->
            matchSwitch[me(req).get("id").asString] = req.param("value")?.toIntOrNull() ?: 0
            JsonObject()
        }
        routes["POST /live/v1/love_room/message"] = { req -> message(req); null }
        val sendGift = routes.getValue("POST /gift/v1/send")
        routes["POST /gift/v1/send"] = { req -> sendGift(req).also { giftInCall(req) } }
        routes["POST /v1/device/callback/online_duration_new"] = { req -> onlineDuration(req) }
        routes["POST /member-asset/v1/duration_reward/take"] = { req -> takeReward(req) }
        routes["GET /live/v1/evaluation/review"] = { req -> review(req) }
        routes["POST /live/v1/evaluation/submit"] = { req -> submitEvaluation(req); null }
    }

    private fun me(req: ApiRequest): JsonObject = state.memberByToken(req.token()) ?: throw ApiError(10001, "not logged in")

    private fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun isAnchor(member: JsonObject) = member.get("role")?.asInt == 1

    /** "online", "busy" or "offline". */
    private fun status(member: JsonObject): String =
        member.getAsJsonObject("online")?.text("statusValue") ?: if (member.get("is_online")?.asBoolean == true) "online" else "offline"

    private fun setStatus(member: JsonObject, value: String) {
        member.add("online", JsonObject().apply { addProperty("statusValue", value) })
    }

    /** The list's status code: 1 online, 4 busy, 0 offline. */
    private fun statusCode(member: JsonObject) = when (status(member)) {
        "online" -> 1
        "busy" -> 4
        else -> 0
    }

    /** Anchors, online ones first; online=1 leaves out the offline ones, gender (a sex value) filters. */
    private fun videoList(req: ApiRequest): JsonObject {
        val page = req.param("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = req.param("page_size")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        val onlineOnly = req.param("online") == "1"
        val sex = req.param("gender")?.toIntOrNull()
        val anchors = state.members.values
            .filter { isAnchor(it) }
            .filter { !onlineOnly || statusCode(it) != 0 }
            .filter { sex == null || it.get("sex")?.asInt == sex }
            .sortedBy { if (statusCode(it) == 1) 0 else if (statusCode(it) == 4) 1 else 2 }
        val items = anchors.drop((page - 1) * size).take(size).map { anchor ->
            JsonObject().apply {
                addProperty("avatar", anchor.text("avatar"))
                addProperty("nickname", anchor.text("nickname"))
                addProperty("member_id", anchor.text("member_id"))
                addProperty("member_uid", anchor.text("id"))
                addProperty("nation", anchor.text("nation"))
                addProperty("nation_name", anchor.text("national_name"))
                addProperty("status", statusCode(anchor))
                addProperty("price", anchor.get("video_cost")?.asInt ?: 0)
                addProperty("age", anchor.get("age")?.asInt ?: 0)
                addProperty("system_language", anchor.text("system_language"))
                addProperty("free", 0)
            }
        }
        return JsonObject().apply {
            addProperty("is_over", page * size >= anchors.size)
            add("member_list", JsonArray().apply { items.forEach { add(it) } })
        }
    }

    /** The RTC uid of a member: its id as a number. */
    private fun uid(member: JsonObject): Int = member.text("id")?.toIntOrNull() ?: 0

    /**
     * A call from the session member to target_id (mode 1 with no target: any online anchor that answers at
     * once, as the app opens a match's call without its wait). The anchor must be online; it rings until it
     * answers (see [answer]) or the invite ends.
     */
    private fun start(req: ApiRequest): JsonObject {
        val caller = me(req)
        val targetId = req.param("target_id").orEmpty()
        val anchor = if (targetId.isEmpty() && req.param("mode") == "1") {
            state.members.values.firstOrNull { isAnchor(it) && status(it) == "online" && it.text("answers_after") == null }
                ?: throw ApiError(10006, "No anchor is free right now, please try again later")
        } else {
            state.members[targetId] ?: throw ApiError(10002, "member not found")
        }
        if (anchor === caller) throw ApiError(10003, "You cannot call yourself")
        if (status(anchor) != "online") throw ApiError(10005, "${anchor.text("nickname")} is busy now")
        val cost = anchor.get("video_cost")?.asLong ?: 0L
        if ((commerce.coins[caller.text("id")] ?: 0L) < cost && member.freeCards(caller.text("id")!!).isEmpty) throw ApiError(10004, "Not enough coins")
        val answersAfter = anchor.text("answers_after")
        val comeFrom = req.param("come_from")?.toIntOrNull() ?: 0
        val liveId = nextLiveId.incrementAndGet().toString()
        val call = JsonObject().apply {
            addProperty("live_id", liveId)
            addProperty("room_id", "room_$liveId")
            addProperty("channel_id", "love_$liveId")
            addProperty("status", 1)
            addProperty("come_from", comeFrom)
            // A match's call is free for its first seconds, and its page tells the caller so.
            if (comeFrom in MATCH_COME_FROM) {
                addProperty("free_duration", MATCH_FREE_SECONDS)
                addProperty("delay_cost_remind", 1)
            }
            // The caller waits on the waiting page for an anchor that rings.
            addProperty("join_directly", if (answersAfter == null) 1 else 0)
            addProperty("video_cost", anchor.get("video_cost")?.asInt ?: 0)
            addProperty("caller_id", caller.text("id"))
            addProperty("anchor_id", anchor.text("id"))
            addProperty("trace_id", req.param("trace_id"))
            addProperty("charged_minutes", 0)
        }
        calls[liveId] = call
        setStatus(anchor, "busy")
        when (answersAfter) {
            null -> answer(call, anchor)
            "never" -> Unit
            else -> clock.schedule({ synchronized(state) { answer(call, anchor) } }, answersAfter.toLong(), java.util.concurrent.TimeUnit.SECONDS)
        }
        return room(call)
    }

    /** The anchor answers a call still ringing: the call starts (its first minute is billed, after a match's free period) and the anchor joins its channel. */
    private fun answer(call: JsonObject, anchor: JsonObject) {
        if (call.get("status").asInt != 1) return
        call.addProperty("started_at", System.currentTimeMillis())
        bill(call)
        if (call.get("status").asInt == 1) AgoraCloud.join(call.text("channel_id")!!, uid(anchor))
    }

    private fun call(liveId: String?, roomId: String? = null): JsonObject =
        (liveId?.let { calls[it] } ?: calls.values.firstOrNull { roomId != null && it.text("room_id") == roomId })
            ?: throw ApiError(10010, "live not found")

    /** The call as the app's VideoRoom: the caller as the room's member, both sides in live_members. */
    private fun room(call: JsonObject): JsonObject {
        val caller = state.members[call.text("caller_id")]
        val anchor = state.members[call.text("anchor_id")]
        return JsonObject().apply {
            listOf("live_id", "room_id", "channel_id", "status", "come_from", "join_directly", "video_cost", "free_duration", "delay_cost_remind").forEach {
                call.get(it)?.let { v -> add(it, v.deepCopy()) }
            }
            caller?.let { add("member", state.publicView(it)) }
            add("live_members", JsonObject().apply {
                caller?.let { add(it.text("id"), state.publicView(it)) }
                anchor?.let { add(it.text("id"), state.publicView(it)) }
            })
        }
    }

    /** Minutes started [ms] after the call began: the first at once, the next after 60 s and so on. */
    private fun minutesStarted(ms: Long): Long = ((ms - 1) / MINUTE + 1).coerceAtLeast(1)

    /**
     * Charges the caller each minute of an answered [call] started by [now], counted from the end of
     * its free period (a match's), with a free call card while it holds one, else in coins (the call
     * ends when a minute cannot be paid) and, once neither will pay the next minute, sends the
     * low-balance message.
     */
    private fun bill(call: JsonObject, now: Long = System.currentTimeMillis()) {
        val callerId = call.text("caller_id") ?: return
        val cost = call.get("video_cost").asLong
        val elapsed = now - (call.get("started_at")?.asLong ?: return) - (call.get("free_duration")?.asLong ?: 0L) * 1000
        if (elapsed < 0) return
        while (call.get("charged_minutes").asLong < minutesStarted(elapsed)) {
            val balance = commerce.coins[callerId] ?: 0L
            val cards = member.freeCards(callerId)
            if (!cards.isEmpty) {
                cards.remove(0)
            } else if (balance < cost) {
                end(call, "have_no_coins", null, now)
                push(callerId, call, "hang_up") {
                    addProperty("hang_up_live_id", call.text("live_id"))
                    addProperty("end_reason", "have_no_coins")
                    addProperty("content_tips", "The call ended: not enough coins")
                }
                return
            } else {
                commerce.coins[callerId] = balance - cost
            }
            call.addProperty("charged_minutes", call.get("charged_minutes").asLong + 1)
        }
        val left = commerce.coins[callerId] ?: 0L
        // Once the caller has joined the call's channel: its call screen is there to show the warning.
        if (call.get("status").asInt == 1 && left < cost && member.freeCards(callerId).isEmpty && call.get("low_balance_sent") == null &&
            callerId.toIntOrNull() in AgoraCloud.users(call.text("channel_id")!!)) {
            call.addProperty("low_balance_sent", now)
            push(callerId, call, "no_coin") {
                addProperty("count_down", ((call.get("charged_minutes").asLong * MINUTE - elapsed) / 1000).coerceAtLeast(0))
                addProperty("discount_desc", "$left coins left, $cost a minute: top up")
            }
        }
    }

    /** A call message of kind [msgType] about [call] to member [to]'s IM clients. */
    private fun push(to: String, call: JsonObject, msgType: String, from: String = "system", fields: JsonObject.() -> Unit) {
        ImRelay.push(to, JsonObject().apply {
            addProperty("msgType", msgType)
            addProperty("live_id", call.text("live_id"))
            fields()
        }, from)
    }

    /** A chat line to the other side of the call (translated to nothing: target_message is the line). */
    private fun message(req: ApiRequest) {
        val member = me(req)
        val call = call(req.param("live_id"))
        participant(call, member)
        if (call.get("status").asInt != 1) throw ApiError(10012, "the live has ended")
        val text = req.param("message")?.takeIf { it.isNotBlank() } ?: throw ApiError(10013, "empty message")
        val other = listOf(call.text("caller_id"), call.text("anchor_id")).first { it != member.text("id") }!!
        push(other, call, "room_message", member.text("id")!!) {
            addProperty("lang", member.text("system_language"))
            addProperty("message", text)
            addProperty("target_message", text)
            add("msg_content", JsonObject().apply { addProperty("avatar_url", member.text("avatar")) })
        }
    }

    /** A gift sent in an open call (its room_id) reaches the other side as the call's gift message. */
    private fun giftInCall(req: ApiRequest) {
        val member = me(req)
        val call = calls.values.firstOrNull { it.get("status").asInt == 1 && it.text("room_id") == req.param("room_id") } ?: return
        participant(call, member)
        val count = req.param("count")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        req.param("target_ids").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { to ->
            push(to, call, "gift", member.text("id")!!) {
                add("msg_content", JsonObject().apply {
                    addProperty("live_id", call.text("live_id"))
                    add("member", state.publicView(member))
                    state.members[to]?.let { add("target", state.publicView(it)) }
                    commerce.gift(req.param("gift_id")?.toIntOrNull())?.let { add("gift", it.deepCopy().apply { addProperty("count", count) }) }
                    add("send_gift", JsonObject().apply {
                        addProperty("gift_id", req.param("gift_id")?.toIntOrNull())
                        addProperty("gift_count", count)
                        add("target_ids", JsonArray().apply { add(to) })
                    })
                })
            }
        }
    }

    private fun end(call: JsonObject, reason: String?, by: JsonObject?, ended: Long = System.currentTimeMillis()) {
        if (call.get("status").asInt == 2) return
        if (by != null) bill(call, ended)
        if (call.get("status").asInt == 2) return
        call.addProperty("status", 2)
        call.addProperty("end_reason", reason ?: "")
        call.addProperty("ended_by", by?.text("id"))
        call.addProperty("ended_at", ended)
        call.addProperty("duration", call.get("started_at")?.let { (ended - it.asLong) / 1000 } ?: 0)
        val anchor = state.members[call.text("anchor_id")]
        if (anchor != null) {
            AgoraCloud.leave(call.text("channel_id")!!, uid(anchor))
            setStatus(anchor, "online")
        }
    }

    private fun participant(call: JsonObject, member: JsonObject) {
        if (member.text("id") != call.text("caller_id") && member.text("id") != call.text("anchor_id")) {
            throw ApiError(10011, "not in this live")
        }
    }

    private fun hangUp(req: ApiRequest) {
        val member = me(req)
        val call = call(req.param("live_id"), req.param("room_id"))
        participant(call, member)
        end(call, req.param("end_reason"), member)
    }

    /** action 1 accepts an invite (the inviter joins the channel); any other action ends the call with end_reason. */
    private fun operation(req: ApiRequest): JsonObject {
        val member = me(req)
        val call = call(req.param("live_id"))
        participant(call, member)
        if (req.param("action") == "1") {
            if (call.get("status").asInt != 1) throw ApiError(10012, "the live has ended")
            val other = state.members[if (member.text("id") == call.text("caller_id")) call.text("anchor_id") else call.text("caller_id")]
            other?.let { AgoraCloud.join(call.text("channel_id")!!, uid(it)) }
        } else {
            end(call, req.param("end_reason"), member)
        }
        return room(call)
    }

    private fun firstFrame(req: ApiRequest) {
        val call = call(req.param("live_id"))
        call.addProperty("first_frame_seconds", req.param("duration")?.toFloatOrNull() ?: 0f)
    }

    private fun popReport(req: ApiRequest) {
        popReports.add(JsonObject().apply {
            listOf("target_id", "status", "action", "scene", "pop_id", "reason").forEach { addProperty(it, req.param(it)) }
        })
    }

    /** A host's next reward box: the first not taken, with the host's online seconds as its progress. */
    private fun rewardBox(member: JsonObject): JsonObject? {
        if (!isAnchor(member)) return null
        val id = member.text("id")!!
        val box = rules.getAsJsonArray("duration_rewards").map { it.asJsonObject }
            .firstOrNull { it.text("reward_id") !in rewardsTaken[id].orEmpty() } ?: return null
        return JsonObject().apply {
            listOf("reward_id", "reward_type", "reward_duration").forEach { add(it, box.get(it).deepCopy()) }
            addProperty("current_duration", minOf(onlineSeconds[id] ?: 0L, box.get("reward_duration").asLong))
            addProperty("reward_desc", "+${box.get("coins").asInt}")
        }
    }

    private fun onlineDuration(req: ApiRequest): JsonObject {
        val member = me(req)
        val id = member.text("id")!!
        onlineSeconds[id] = (onlineSeconds[id] ?: 0L) + (req.param("duration")?.toLongOrNull()?.coerceAtLeast(0) ?: 0L)
        return JsonObject().apply { rewardBox(member)?.let { add("anchor_time_box", it) } }
    }

    /** Takes the current box once its online time is reached: its coins are credited. */
    private fun takeReward(req: ApiRequest): JsonObject {
        val member = me(req)
        val box = rewardBox(member)?.takeIf { it.text("reward_id") == req.param("reward_id") }
            ?: throw ApiError(10014, "no such reward")
        if (box.get("current_duration").asLong < box.get("reward_duration").asLong) throw ApiError(10015, "keep online a little longer")
        val id = member.text("id")!!
        val coins = rules.getAsJsonArray("duration_rewards").map { it.asJsonObject }
            .first { it.text("reward_id") == box.text("reward_id") }.get("coins").asLong
        commerce.coins[id] = (commerce.coins[id] ?: 0L) + coins
        rewardsTaken.getOrPut(id) { HashSet() }.add(box.text("reward_id")!!)
        return JsonObject().apply {
            addProperty("reward_img", "/static/reward/coins_$coins.png")
            rewardBox(member)?.let { add("next_reward", it) }
        }
    }

    /** The evaluation is asked once for an ended call the session member made. */
    private fun review(req: ApiRequest): JsonObject {
        val member = me(req)
        val call = calls[req.param("live_id")]
        val ask = call != null && call.get("status").asInt == 2 && call.text("caller_id") == member.text("id") &&
            call.get("star_count") == null
        return JsonObject().apply { addProperty("switch", if (ask) "on" else "off") }
    }

    private fun submitEvaluation(req: ApiRequest) {
        val member = me(req)
        val call = call(req.param("live_id"))
        participant(call, member)
        call.addProperty("star_count", req.param("star_count")?.toIntOrNull() ?: 0)
    }
}
