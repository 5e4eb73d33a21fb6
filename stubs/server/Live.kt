// Stands in for the backend's 1v1 video-call service (part of the API server stand-in, see ApiServer.kt):
// the anchors' video list, call records (start, answer, hang up, room info) and the call reports.
// The anchors are simulated here: an online anchor who is called answers at once, joining the call's
// channel on the Agora cloud stand-in (io.agora.cloud.AgoraCloud), and leaves it when the call ends.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.agora.cloud.AgoraCloud
import java.io.InputStreamReader

class LiveService(private val state: ServerState) {

    private companion object {
        /** Live ids stay unique across server instances of one process, as a real server's do. */
        val nextLiveId = java.util.concurrent.atomic.AtomicLong(70000)
    }

    /** Call records by live_id: status 1 while the call is on, 2 once it has ended. */
    val calls: MutableMap<String, JsonObject> = LinkedHashMap()

    /** Automatic-match switch per member id (members/v1/match_switch/set). */
    val matchSwitch: MutableMap<String, Int> = HashMap()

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
     * A call from the session member to target_id (mode 1 with no target: any online anchor). The
     * anchor must be online; it answers at once and joins the call's channel.
     */
    private fun start(req: ApiRequest): JsonObject {
        val caller = me(req)
        val targetId = req.param("target_id").orEmpty()
        val anchor = if (targetId.isEmpty() && req.param("mode") == "1") {
            state.members.values.firstOrNull { isAnchor(it) && status(it) == "online" }
                ?: throw ApiError(10006, "No anchor is free right now, please try again later")
        } else {
            state.members[targetId] ?: throw ApiError(10002, "member not found")
        }
        if (anchor === caller) throw ApiError(10003, "You cannot call yourself")
        if (status(anchor) != "online") throw ApiError(10005, "${anchor.text("nickname")} is busy now")
        val liveId = nextLiveId.incrementAndGet().toString()
        val call = JsonObject().apply {
            addProperty("live_id", liveId)
            addProperty("room_id", "room_$liveId")
            addProperty("channel_id", "love_$liveId")
            addProperty("status", 1)
            addProperty("come_from", req.param("come_from")?.toIntOrNull() ?: 0)
            addProperty("join_directly", 1)
            addProperty("video_cost", anchor.get("video_cost")?.asInt ?: 0)
            addProperty("caller_id", caller.text("id"))
            addProperty("anchor_id", anchor.text("id"))
            addProperty("trace_id", req.param("trace_id"))
            addProperty("started_at", System.currentTimeMillis())
        }
        calls[liveId] = call
        setStatus(anchor, "busy")
        AgoraCloud.join(call.text("channel_id")!!, uid(anchor))
        return room(call)
    }

    private fun call(liveId: String?, roomId: String? = null): JsonObject =
        (liveId?.let { calls[it] } ?: calls.values.firstOrNull { roomId != null && it.text("room_id") == roomId })
            ?: throw ApiError(10010, "live not found")

    /** The call as the app's VideoRoom: the caller as the room's member, both sides in live_members. */
    private fun room(call: JsonObject): JsonObject {
        val caller = state.members[call.text("caller_id")]
        val anchor = state.members[call.text("anchor_id")]
        return JsonObject().apply {
            listOf("live_id", "room_id", "channel_id", "status", "come_from", "join_directly", "video_cost").forEach {
                call.get(it)?.let { v -> add(it, v.deepCopy()) }
            }
            caller?.let { add("member", state.publicView(it)) }
            add("live_members", JsonObject().apply {
                caller?.let { add(it.text("id"), state.publicView(it)) }
                anchor?.let { add(it.text("id"), state.publicView(it)) }
            })
        }
    }

    private fun end(call: JsonObject, reason: String?, by: JsonObject?) {
        if (call.get("status").asInt == 2) return
        call.addProperty("status", 2)
        call.addProperty("end_reason", reason ?: "")
        call.addProperty("ended_by", by?.text("id"))
        val ended = System.currentTimeMillis()
        call.addProperty("ended_at", ended)
        call.addProperty("duration", (ended - call.get("started_at").asLong) / 1000)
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
