// Stands in for the backend's party room service (part of the API server stand-in, see ApiServer.kt):
// the party and cp rooms (seeded from party.json), who is in each room and on which seat, and the
// room's chat room: every change is sent into the room's chat room through the IM servers' stand-in
// (ImRelay) as a custom message (the app's com.zaldanor.partyroom.data.msg.MsgContent JSON), gifts
// sent in a room too. The members seated by the seed sit in the room's voice channel on the Agora
// cloud stand-in. It also answers which room a member is in (party_info) and the followed members in
// rooms now (footprints). A room's room_id is its owner's member id.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.agora.cloud.AgoraCloud
import java.io.InputStreamReader

/**
 * Keeps the rooms, keyed by live_id, with their seats and occupants, and serves them through the
 * routes that install adds; install needs POST /gift/v1/send already in the map, or getValue
 * throws. Seat changes go through roomChanged, which bumps the room's version and broadcasts a
 * full party_room_info view. Enter and leave bump the version themselves and announce the member;
 * a seated leaver also triggers roomChanged. send builds each broadcast, passes it through
 * ImRelay.links, and wraps it as the "content" string of a Rong:Custom body sent to the room's
 * chat room.
 */
class PartyService(private val state: ServerState, private val member: MemberService, private val commerce: CommerceService) {

    class Seat(val memberId: String, var micStatus: Int)

    class Room(
        val liveId: Int,
        val roomId: Int,
        val mode: Int,
        val name: String,
        val ownerId: String,
        val cover: String?,
        val notice: String?,
        val micCount: Int,
        val wish: String?,
    ) {
        /** Seats by mic_id (1 = the owner's). */
        val seats = sortedMapOf<Int, Seat>()
        /** Who is in the room (seated or not), with when they entered (ms). */
        val members = LinkedHashMap<String, Long>()
        /** Grows with every change (the app drops room states older than the one it shows). */
        var version = 1L
        val channel: String get() = "party_$liveId"
        val chatRoom: String get() = "party_chat_$liveId"

        fun seatOf(memberId: String): Int? = seats.entries.firstOrNull { it.value.memberId == memberId }?.key
    }

    val rooms: MutableMap<Int, Room> = LinkedHashMap()
    private val tasks: JsonArray
    /** Members who took a seat (for the "take a seat" task). */
    private val seated = HashSet<String>()

    init {
        val seed = InputStreamReader(
            PartyService::class.java.getResourceAsStream("/server/party.json") ?: error("/server/party.json not on the classpath"),
            Charsets.UTF_8,
        ).use { JsonParser.parseReader(it).asJsonObject }
        seed.getAsJsonArray("members").forEach {
            val member = it.asJsonObject
            state.members.putIfAbsent(member.get("member_id").asString, member)
        }
        seed.getAsJsonArray("rooms").map { it.asJsonObject }.forEach { json ->
            val room = Room(
                json.get("live_id").asInt, json.get("room_id").asInt, json.get("mode").asInt,
                json.get("room_name").asString, json.get("owner").asString, json.text("room_cover"),
                json.text("notice"), json.get("mic_count").asInt, json.text("wish"),
            )
            json.getAsJsonArray("seats").map { it.asJsonObject }.forEach { seat ->
                val memberId = seat.get("member_id").asString
                room.seats[seat.get("mic_id").asInt] = Seat(memberId, seat.get("mic_status").asInt)
                room.members[memberId] = System.currentTimeMillis()
                memberId.toIntOrNull()?.let { AgoraCloud.join(room.channel, it) }
            }
            rooms[room.liveId] = room
        }
        tasks = seed.getAsJsonArray("tasks")
        state.partyInfo = ::partyInfo
    }

    fun install(routes: MutableMap<String, (ApiRequest) -> Any?>) {
        routes["GET /live/v1/party_room/list"] = { req -> list(req) }
        routes["POST /live/v1/party_room/enter"] = { req -> enter(me(req), room(req)) }
        routes["GET /live/v1/party_room/info"] = { req -> JsonObject().apply { add("live_room", roomView(room(req), me(req))) } }
        routes["POST /live/v1/party_room/mic_up"] = { req -> micUp(me(req), room(req), req.param("mic_id")?.toIntOrNull()) }
        routes["POST /live/v1/party_room/mic_down"] = { req -> micDown(me(req), room(req)) }
        routes["POST /live/v1/party_room/mic_status"] = { req -> micStatus(me(req), room(req), req.param("mic_status")?.toIntOrNull()) }
        routes["POST /live/v1/party_room/leave"] = { req -> leave(me(req), room(req)); null }
        routes["POST /live/v1/party_room/message"] = { req -> message(me(req), room(req), req.param("content")); null }
        routes["GET /live/v1/party_room/members"] = { req -> members(room(req)) }
        routes["GET /live/v1/party_room/user_task"] = { req -> userTask(me(req)) }
        routes["GET /live/v1/party_room/foot_print"] = { req -> footPrints(me(req)) }
        // A gift sent in a room (from "party_room", room_id = the room's live_id) flies in its chat room.
        val sendGift = routes.getValue("POST /gift/v1/send")
        routes["POST /gift/v1/send"] = { req -> sendGift(req).also { roomGift(me(req), req) } }
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun me(req: ApiRequest): JsonObject = state.memberByToken(req.token()) ?: throw ApiError(10001, "not logged in")

    private fun JsonObject.id(): String = get("member_id").asString

    private fun room(req: ApiRequest): Room =
        req.param("live_id")?.toIntOrNull()?.let { rooms[it] } ?: throw ApiError(40001, "room not found")

    private fun inRoom(member: JsonObject, room: Room) {
        if (!room.members.containsKey(member.id())) throw ApiError(40002, "not in the room")
    }

    /** The room as the app reads it (PartyLiveRoomInfoBean); [viewer] in the room also gets the voice channel and chat room. */
    fun roomView(room: Room, viewer: JsonObject? = null): JsonObject = JsonObject().apply {
        addProperty("live_id", room.liveId)
        addProperty("room_id", room.roomId)
        addProperty("mode", room.mode)
        addProperty("room_name", room.name)
        addProperty("room_cover", room.cover)
        addProperty("notice", room.notice)
        addProperty("mic_count", room.micCount)
        addProperty("total_audience", room.members.size)
        addProperty("version", room.version)
        state.members[room.ownerId]?.let { add("owner_member", state.publicView(it)) }
        add("live_members", JsonArray().apply {
            room.seats.forEach { (micId, seat) ->
                val member = state.members[seat.memberId] ?: return@forEach
                add(state.publicView(member).apply {
                    addProperty("mic_id", micId)
                    addProperty("mic_status", seat.micStatus)
                    addProperty("is_on_mic", true)
                })
            }
        })
        room.wish?.let { add("wish_info", JsonObject().apply { addProperty("content", it) }) }
        if (viewer != null && room.members.containsKey(viewer.id())) {
            addProperty("chat_room_id", room.chatRoom)
            add("rtc_server", JsonObject().apply {
                addProperty("channel_id", room.channel)
                addProperty("access_token", "party-${room.liveId}-${viewer.id()}")
                viewer.id().toIntOrNull()?.let { addProperty("rtc_uid", it) }
            })
        }
    }

    private fun answer(room: Room, viewer: JsonObject) = JsonObject().apply { add("live_room", roomView(room, viewer)) }

    private fun list(req: ApiRequest): JsonObject {
        val page = (req.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val size = (req.param("page_size")?.toIntOrNull() ?: 20).coerceAtLeast(1)
        val all = rooms.values.toList()
        val from = ((page - 1) * size).coerceAtMost(all.size)
        val to = (from + size).coerceAtMost(all.size)
        return JsonObject().apply {
            add("list", JsonArray().apply { all.subList(from, to).forEach { add(roomView(it)) } })
            addProperty("is_over", to >= all.size)
        }
    }

    /** [member] joins [room] (leaving any other room first) and everyone there is told. */
    fun enter(member: JsonObject, room: Room): JsonObject {
        val id = member.id()
        rooms.values.filter { it !== room && it.members.containsKey(id) }.forEach { leave(member, it) }
        if (!room.members.containsKey(id)) {
            room.members[id] = System.currentTimeMillis()
            room.version++
            send(room, id, "party_enter") { add("member", state.publicView(member)) }
        }
        return answer(room, member)
    }

    fun micUp(member: JsonObject, room: Room, micId: Int?): JsonObject {
        inRoom(member, room)
        val id = member.id()
        if (micId == null || micId < 1 || micId > room.micCount) throw ApiError(40005, "no such seat")
        val holder = room.seats[micId]?.memberId
        if (holder == id) return answer(room, member)
        if (holder != null) throw ApiError(40003, "the seat is taken")
        if (micId == 1 && id != room.ownerId) throw ApiError(40004, "this is the host's seat")
        room.seatOf(id)?.let { room.seats.remove(it) }
        room.seats[micId] = Seat(id, 1)
        seated.add(id)
        roomChanged(room, id)
        return answer(room, member)
    }

    fun micDown(member: JsonObject, room: Room): JsonObject {
        inRoom(member, room)
        val seat = room.seatOf(member.id()) ?: throw ApiError(40006, "not on a seat")
        room.seats.remove(seat)
        roomChanged(room, member.id())
        return answer(room, member)
    }

    private fun micStatus(member: JsonObject, room: Room, status: Int?): JsonObject {
        inRoom(member, room)
        val seat = room.seatOf(member.id()) ?: throw ApiError(40006, "not on a seat")
        room.seats[seat]?.micStatus = if (status == 1) 1 else 0
        roomChanged(room, member.id())
        return answer(room, member)
    }

    fun leave(member: JsonObject, room: Room) {
        val id = member.id()
        if (room.members.remove(id) == null) return
        room.version++
        val seat = room.seatOf(id)
        if (seat != null) room.seats.remove(seat)
        send(room, id, "party_leave") { add("member", state.publicView(member)) }
        if (seat != null) roomChanged(room, id)
    }

    fun message(member: JsonObject, room: Room, content: String?) {
        inRoom(member, room)
        if (content.isNullOrBlank()) throw ApiError(40007, "empty message")
        send(room, member.id(), "party_text") {
            add("member", state.publicView(member))
            addProperty("content", content)
        }
    }

    private fun members(room: Room) = JsonObject().apply {
        add("list", JsonArray().apply {
            room.members.keys.forEach { id ->
                val member = state.members[id] ?: return@forEach
                add(state.publicView(member).apply {
                    room.seatOf(id)?.let { seat ->
                        addProperty("mic_id", seat)
                        addProperty("mic_status", room.seats[seat]?.micStatus)
                        addProperty("is_on_mic", true)
                    }
                })
            }
        })
    }

    /** The tasks with the member's progress: minutes in their room now, and whether they took a seat. */
    private fun userTask(member: JsonObject) = JsonObject().apply {
        val id = member.id()
        val since = rooms.values.firstNotNullOfOrNull { it.members[id] }
        add("task_list", JsonArray().apply {
            tasks.map { it.asJsonObject.deepCopy() }.forEach { task ->
                val goal = task.get("complete_progress").asInt
                val done = when (task.text("task_short_name")) {
                    "stay" -> since?.let { ((System.currentTimeMillis() - it) / 60_000).toInt() } ?: 0
                    "seat" -> if (id in seated) 1 else 0
                    else -> 0
                }
                task.addProperty("progress", done.coerceAtMost(goal))
                task.addProperty("award_status", if (done >= goal) 1 else 0)
                add(task)
            }
        })
    }

    /** The room [memberId] is in now as the app reads it (PartyInfo); null when in none. */
    fun partyInfo(memberId: String): JsonObject? {
        val room = rooms.values.firstOrNull { it.members.containsKey(memberId) } ?: return null
        return JsonObject().apply {
            addProperty("live_id", room.liveId)
            addProperty("room_id", room.roomId)
            addProperty("mode", room.mode)
            addProperty("is_on_mic", room.seatOf(memberId) != null)
            addProperty("room_cover", room.cover)
            addProperty("total_audience", room.members.size.toString())
            add("rtc_server", JsonObject().apply { addProperty("channel_id", room.channel) })
        }
    }

    /** The members [viewer] follows who are in a room now, each with the room. */
    private fun footPrints(viewer: JsonObject): JsonObject {
        val friends = member.follows.filter { it.first == viewer.id() }.mapNotNull { (_, id) ->
            val info = partyInfo(id) ?: return@mapNotNull null
            val friend = state.members[id] ?: return@mapNotNull null
            JsonObject().apply {
                add("member_info", state.publicView(friend))
                add("live_room", info)
            }
        }
        return JsonObject().apply {
            addProperty("total_num", friends.size)
            add("friends", JsonArray().apply { friends.forEach { add(it) } })
        }
    }

    private fun roomGift(sender: JsonObject, req: ApiRequest) {
        if (req.param("from") != "party_room") return
        val room = req.param("room_id")?.toIntOrNull()?.let { rooms[it] } ?: return
        if (!room.members.containsKey(sender.id())) return
        val gift = commerce.gift(req.param("gift_id")?.toIntOrNull()) ?: return
        req.param("target_ids").orEmpty().split(',').mapNotNull { state.members[it.trim()] }.forEach { target ->
            send(room, sender.id(), "type_fly_gift") {
                add("gift", gift.deepCopy().apply { addProperty("count", req.param("count")?.toIntOrNull() ?: 1) })
                add("sendMember", state.publicView(sender))
                add("acceptMember", state.publicView(target))
            }
        }
    }

    private fun roomChanged(room: Room, from: String) {
        room.version++
        send(room, from, "party_room_info") { add("live_room", roomView(room)) }
    }

    /** Sends a room message of [type] into the room's chat room, its links URLs on the server (ImRelay.links). */
    private fun send(room: Room, from: String, type: String, fill: JsonObject.() -> Unit) {
        val msg = JsonObject().apply {
            addProperty("meta_type", type)
            addProperty("live_id", room.liveId)
            addProperty("created_at", System.currentTimeMillis())
            fill()
        }
        ImRelay.links(msg)
        val body = JsonObject().apply {
            addProperty("content", msg.toString())
            addProperty("extra", "")
        }
        ImRelay.sendToRoom(room.chatRoom, from, "Rong:Custom", body.toString().toByteArray(Charsets.UTF_8))
    }
}
