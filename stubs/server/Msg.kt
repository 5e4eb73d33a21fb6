// Stands in for the backend's chat service (part of the API server stand-in, see ApiServer.kt):
// conversations and messages between members, kept in memory (seeded from msg.json), and the IM
// servers' side of delivery: ImRelay hands each new message to the recipient's connected IM clients
// (the RongCloud and Mars SDK stand-ins connect to it with the IM token this service issues).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import proto.CustomContent
import to.AuthRequest
import to.AuthResponse
import to.Msg
import to.MsgHeader
import to.PushMsgBody
import to.SyncMsgList

/**
 * The IM servers in one process: clients connect with an IM token, private messages go to the
 * recipient's connected clients, chat-room messages to the room's members. Delivery is
 * asynchronous (one relay thread), in order; a member who is not connected gets nothing (the app
 * syncs missed messages over HTTP).
 */
object ImRelay {
    /** One delivered message; for a private message targetId is the sender, in a chat room the room. */
    class Packet(
        val channel: String,
        val targetId: String,
        val senderId: String,
        val messageId: Int,
        val sentTime: Long,
        val objectName: String,
        val content: ByteArray,
    )

    fun interface Receiver {
        fun onPacket(packet: Packet)
    }

    /**
     * The ZY IM long-link server: checks a sign-in (AuthRequest bytes, answering AuthResponse bytes;
     * [receiver] is connected on success) and answers command tasks (null: no answer).
     */
    interface LongLinkServer {
        fun auth(identify: ByteArray, receiver: Receiver): ByteArray

        fun task(receiver: Receiver, cmdId: Int, body: ByteArray): ByteArray?
    }

    /** Set by the chat service (MsgService.install). */
    @Volatile
    var longLinkServer: LongLinkServer? = null

    const val PRIVATE = "private"
    const val CHATROOM = "chatroom"

    private val tokens = ConcurrentHashMap<String, String>()
    private val receivers = ConcurrentHashMap<String, CopyOnWriteArrayList<Receiver>>()
    private val rooms = ConcurrentHashMap<String, MutableSet<String>>()
    private var nextId = 1
    private val thread = Executors.newSingleThreadExecutor { Thread(it, "im-relay").apply { isDaemon = true } }

    /** A new IM token for [userId] (what the chat service hands the app to connect with). */
    fun issueToken(userId: String): String = "im-$userId-${UUID.randomUUID()}".also { tokens[it] = userId }

    /** The member a token belongs to, or null for an unknown token. */
    fun userOf(token: String?): String? = token?.let { tokens[it] }

    /** Connects [receiver] as the token's member; null (refused) for an unknown token. */
    fun connect(token: String?, receiver: Receiver): String? {
        val user = userOf(token) ?: return null
        receivers.getOrPut(user) { CopyOnWriteArrayList() }.add(receiver)
        return user
    }

    fun disconnect(receiver: Receiver) {
        receivers.values.forEach { it.remove(receiver) }
    }

    fun isConnected(userId: String): Boolean = receivers[userId]?.isNotEmpty() == true

    fun joinRoom(roomId: String, userId: String) {
        rooms.getOrPut(roomId) { ConcurrentHashMap.newKeySet() }.add(userId)
    }

    fun quitRoom(roomId: String, userId: String) {
        rooms[roomId]?.remove(userId)
    }

    fun roomMembers(roomId: String): Set<String> = rooms[roomId]?.toSet() ?: emptySet()

    fun sendPrivate(from: String, to: String, objectName: String, content: ByteArray) {
        deliver(listOf(to), Packet(PRIVATE, from, from, newId(), System.currentTimeMillis(), objectName, content))
    }

    fun sendToRoom(roomId: String, from: String, objectName: String, content: ByteArray) {
        deliver(roomMembers(roomId), Packet(CHATROOM, roomId, from, newId(), System.currentTimeMillis(), objectName, content))
    }

    @Synchronized
    private fun newId(): Int = nextId++

    private var lastStamp = 0L

    /** A push's timestamp: the time, and unique (the app tells repeats apart by it). */
    @Synchronized
    private fun newStamp(): Long = maxOf(System.currentTimeMillis(), lastStamp + 1).also { lastStamp = it }

    /** Makes the links of a push or a room message URLs on the API server, as its answers' are (set when it starts). */
    @Volatile
    var links: (JsonObject) -> Unit = {}

    /**
     * The backend's push of a custom IM message to [to] (its JSON names its kind in "msgType"; a
     * "timestamp" is added when missing): to RongCloud as a custom message and to the ZY IM as a
     * custom message (header type 100), as the backend sends each to both IMs.
     */
    fun push(to: String, custom: JsonObject, from: String = SYSTEM) {
        if (!custom.has("timestamp")) custom.addProperty("timestamp", newStamp())
        links(custom)
        sendCustom(from, to, custom.toString())
        pushZy(to, custom, from)
    }

    /** A RongCloud custom message from [from] to [to]: its body holds [content] (JSON) in "content". */
    fun sendCustom(from: String, to: String, content: String) {
        val body = JsonObject().apply {
            addProperty("content", content)
            addProperty("extra", "")
        }
        sendPrivate(from, to, "Rong:Custom", body.toString().toByteArray(Charsets.UTF_8))
    }

    /** The same push to the ZY IM alone. */
    fun pushZy(to: String, custom: JsonObject, from: String = SYSTEM) {
        if (!custom.has("timestamp")) custom.addProperty("timestamp", newStamp())
        val stamp = custom.get("timestamp").asLong
        // Server ids of pushes stay apart from the chat messages' sequence numbers; msgSeq 0 leaves the
        // box sequence of the offline pull where it is.
        val header = MsgHeader(msgType = 1, type = 100, msgId = stamp, serMsgId = PUSH_IDS + stamp, createTime = System.currentTimeMillis())
        sendPrivate(from, to, "zy:sync", SyncMsgList(listOf(Msg(header = header, content = CustomContent(custom.toString()).toByteString()))).toByteArray())
    }

    /** The sender of the backend's own pushes. */
    const val SYSTEM = "system"
    private const val PUSH_IDS = 1L shl 50

    private fun deliver(users: Collection<String>, packet: Packet) {
        thread.execute {
            users.forEach { user -> receivers[user]?.forEach { it.onPacket(packet) } }
        }
    }
}

class MsgService(private val state: ServerState) {

    private class Conversation(val id: String, val members: List<String>) {
        val readAt = HashMap<String, Long>()
    }

    private val conversations = LinkedHashMap<String, Conversation>()
    private val messages = ArrayList<JsonObject>()
    private var nextSeq = 1
    private var nextMsgId = 1000

    /** The quick messages every member has (ids 1..), from msg.json. */
    private val systemQuick = ArrayList<JsonObject>()

    /** Each member's own quick messages (ids from 100 on), at most [QUICK_LIMIT]. */
    val quickMsgs: MutableMap<String, MutableList<JsonObject>> = HashMap()
    private var nextQuickId = 100

    /** Chat pages opened, in order: (member, the member chatted with, page). */
    val stays: MutableList<Triple<String, String?, Int>> = ArrayList()

    init {
        val seed = InputStreamReader(
            MsgService::class.java.getResourceAsStream("/server/msg.json") ?: error("/server/msg.json not on the classpath"),
            Charsets.UTF_8,
        ).use { JsonParser.parseReader(it).asJsonObject }
        seed.getAsJsonArray("messages").map { it.asJsonObject }.sortedBy { it.get("created_at").asLong }.forEach {
            store(it.get("from").asString, it.get("to").asString, "TextDef", encode(JsonObject().apply {
                addProperty("content", it.get("text").asString)
            }), it.get("created_at").asLong)
        }
        seed.getAsJsonArray("quick_msgs").forEachIndexed { index, text -> systemQuick.add(quick(index + 1, index, text.asString)) }
        seed.getAsJsonArray("read").map { it.asJsonObject }.forEach {
            val member = it.get("member_id").asString
            conversation(member, it.get("with").asString).readAt[member] = it.get("read_at").asLong
        }
    }

    fun install(routes: MutableMap<String, (ApiRequest) -> Any?>) {
        routes["GET /msg/v1/im/token"] = { req ->
            val me = me(req)
            JsonObject().apply {
                addProperty("id", me)
                addProperty("sig", ImRelay.issueToken(me))
                addProperty("appKey", "im-stand-in")
            }
        }
        routes["GET /msg/v1/sync"] = { req -> sync(me(req), req.param("seq")?.toIntOrNull() ?: 0, req.param("size")?.toIntOrNull() ?: 20) }
        routes["GET /msg/v1/conversations"] = { req -> conversations(me(req), req) }
        routes["GET /msg/v1/conversation/detail"] = { req -> detail(me(req), req.param("conversation_id"), req.param("member_id")) }
        routes["GET /msg/v1/messages"] = { req ->
            history(me(req), req.param("member_id"), req.param("msg_id")?.toIntOrNull() ?: 0, req.param("page_size")?.toIntOrNull() ?: 20)
        }
        routes["POST /msg/v1/send"] = { req -> send(req) }
        routes["POST /msg/v1/read"] = { req -> read(me(req), req.param("msg_id")); null }
        routes["POST /msg/v1/instead"] = { req -> instead(me(req), req) }
        routes["GET /msg/v1/quick_msg"] = { req -> quickMsg(me(req)) }
        routes["POST /msg/v1/quick_msg/create"] = { req ->
            val own = quickMsgs.getOrPut(me(req)) { ArrayList() }
            if (own.size >= QUICK_LIMIT) throw ApiError(30007, "At most $QUICK_LIMIT quick messages")
            own.add(quick(nextQuickId++, own.size, quickText(req)))
            null
        }
        routes["POST /msg/v1/quick_msg/update"] = { req -> ownQuick(req).addProperty("content", quickText(req)); null }
        routes["POST /msg/v1/quick_msg/remove"] = { req -> quickMsgs[me(req)]?.remove(ownQuick(req)); null }
        routes["POST /msg/v1/report_stay"] = { req ->
            stays.add(Triple(me(req), req.param("member_id"), req.param("page")?.toIntOrNull() ?: 0))
            null
        }
        routes["GET /msg/v1/zy/config"] = { req ->
            JsonObject().apply {
                addProperty("zy_im_config", JsonObject().apply {
                    addProperty("domain", "im-relay")
                    addProperty("port", "443")
                    addProperty("isEncrypt", false)
                    addProperty("isZip", false)
                    addProperty("heartBeatGap", 60_000)
                    addProperty("pullOfflineGap", 120_000)
                    addProperty("minBoxSeqId", 0)
                }.toString())
                addProperty("zy_token", ImRelay.issueToken(me(req)))
            }
        }
        routes["GET /msg/v1/zy/pull"] = { req -> zyPull(me(req), req) }
        ImRelay.longLinkServer = object : ImRelay.LongLinkServer {
            override fun auth(identify: ByteArray, receiver: ImRelay.Receiver): ByteArray {
                val request = AuthRequest.parseFrom(identify)
                val user = ImRelay.connect(request.token, receiver)
                return if (user != null && user == request.uid) AuthResponse(0, "ok").toByteArray()
                else AuthResponse(31004, "token incorrect").toByteArray().also { ImRelay.disconnect(receiver) }
            }

            override fun task(receiver: ImRelay.Receiver, cmdId: Int, body: ByteArray): ByteArray? {
                if (cmdId == 7) synchronized(state) { acked += PushMsgBody.parseFrom(body).ackList.map { it.serMsgId } }
                return null
            }
        }
    }

    private var nextPopId = 1L

    /**
     * A host's super-call invite to [memberId] (the host's app asks for it): the host, an anchor, as
     * love_invite_member and a new pop id; shown at the top of the screen, or [fullScreen].
     */
    fun superCallInvite(hostId: String, memberId: String, fullScreen: Boolean = false): Long = synchronized(state) {
        val host = member(hostId) ?: throw ApiError(30001, "member not found")
        if (host.get("role")?.asInt != 1) throw ApiError(30007, "only a host sends a super call")
        if (member(memberId) == null) throw ApiError(30001, "member not found")
        val popId = nextPopId++
        ImRelay.push(memberId, JsonObject().apply {
            addProperty("msgType", if (fullScreen) "video_pop_full" else "video_pop")
            add("love_invite_member", JsonObject().apply {
                listOf("id", "member_id", "nickname", "avatar", "nation", "national_flag", "avatar_frame").forEach { key ->
                    host.get(key)?.takeUnless { it.isJsonNull }?.let { add(key, it.deepCopy()) }
                }
            })
            add("msg_content", JsonObject().apply {
                addProperty("pop_id", popId)
                addProperty("source", "super_call")
            })
        })
        popId
    }

    /** Server message ids the ZY IM clients acknowledged. */
    val acked: MutableSet<Long> = LinkedHashSet()

    /** The conversation id of two members: both ids, the smaller first, joined by "_". */
    fun conversationId(a: String, b: String): String = if (a <= b) "${a}_$b" else "${b}_$a"

    /** Stores a message from [from] to [to] and hands it to [to]'s IM clients; returns it as stored. */
    fun sendMessage(from: String, to: String, subType: String, content: String): JsonObject = synchronized(state) {
        if (!state.members.containsKey(to)) throw ApiError(30001, "member not found")
        val msg = store(from, to, subType, content, System.currentTimeMillis())
        ImRelay.sendCustom(from, to, msg.toString())
        ImRelay.sendPrivate(from, to, "zy:sync", SyncMsgList(listOf(zyMsg(msg))).toByteArray())
        msg
    }

    /**
     * A gift sent in a chat: a gift message from [from] to [to], handed to both members' IM clients
     * (the sender's app syncs it into its chat as well).
     */
    fun sendGift(from: String, to: String, gift: JsonObject, count: Int): JsonObject = synchronized(state) {
        sendMessage(from, to, "GiftDef", encode(JsonObject().apply {
            addProperty("gift_id", gift.get("id").asInt)
            addProperty("gift_name", gift.get("name").asString)
            addProperty("gift_icon", gift.get("icon_url").asString)
            addProperty("gift_count", count)
        })).also { ImRelay.sendCustom(to, from, it.toString()) }
    }

    /** A text message from [from] to [to] (what the other side's app sends). */
    fun sendText(from: String, to: String, text: String): JsonObject =
        sendMessage(from, to, "TextDef", encode(JsonObject().apply { addProperty("content", text) }))

    /** The messages of one conversation as stored, oldest first. */
    fun messagesOf(conversationId: String): List<JsonObject> = synchronized(state) {
        messages.filter { it.get("conversation_id").asString == conversationId }.map { it.deepCopy() }
    }

    /** The pages each member reported for messages sent on an anchor's behalf ("source:page"), by member id. */
    val insteadReports: MutableMap<String, MutableList<String>> = HashMap()

    /** The next report is due in INSTEAD_INTERVAL s until the member has made INSTEAD_LIMIT of them; then 0 (none). */
    private fun instead(me: String, req: ApiRequest): JsonObject {
        val reports = insteadReports.getOrPut(me) { ArrayList() }
        reports.add("${req.param("source")}:${req.param("page")}")
        return JsonObject().apply {
            addProperty("remaining_time", if (reports.size < INSTEAD_LIMIT) INSTEAD_INTERVAL else 0)
            add("request_page", JsonArray().apply { INSTEAD_PAGES.forEach { add(it) } })
        }
    }

    private fun me(req: ApiRequest): String =
        state.memberByToken(req.token())?.get("member_id")?.asString ?: throw ApiError(10001, "not logged in")

    private fun conversation(a: String, b: String): Conversation =
        conversations.getOrPut(conversationId(a, b)) { Conversation(conversationId(a, b), listOf(a, b)) }

    private fun store(from: String, to: String, subType: String, content: String, createdAt: Long): JsonObject {
        val conversation = conversation(from, to)
        val msg = JsonObject().apply {
            addProperty("msg_id", (nextMsgId++).toString())
            addProperty("conversation_id", conversation.id)
            addProperty("send_uid", from)
            addProperty("sub_type", subType)
            addProperty("content", content)
            addProperty("msg_preview", preview(subType, content))
            addProperty("created_at", createdAt)
            addProperty("seq_id", nextSeq++)
        }
        messages.add(msg)
        conversation.readAt[from] = maxOf(conversation.readAt[from] ?: 0L, createdAt)
        return msg
    }

    private fun preview(subType: String, content: String): String? = when (subType) {
        "TextDef" -> decode(content)?.get("content")?.asString
        "ImageDef" -> "[Image]"
        "ImageEmojiDef" -> "[Emoji]"
        "GiftDef" -> "[Gift]"
        else -> null
    }

    private fun encode(json: JsonObject): String = Base64.getEncoder().encodeToString(json.toString().toByteArray(Charsets.UTF_8))

    private fun decode(content: String): JsonObject? = try {
        JsonParser.parseString(String(Base64.getDecoder().decode(content), Charsets.UTF_8)).asJsonObject
    } catch (e: Exception) {
        null
    }

    private fun member(id: String): JsonObject? = state.members[id]

    private fun other(conversation: Conversation, me: String) = conversation.members.firstOrNull { it != me } ?: me

    private fun view(conversation: Conversation, me: String): JsonObject {
        val other = other(conversation, me)
        val own = messages.filter { it.get("conversation_id").asString == conversation.id }
        val readAt = conversation.readAt[me] ?: 0L
        val last = own.lastOrNull()
        return JsonObject().apply {
            addProperty("conversation_id", conversation.id)
            addProperty("conversation_type", "private")
            addProperty("target_uid", other)
            addProperty("target_avatar_url", member(other)?.get("avatar")?.asString)
            addProperty("target_nick_name", member(other)?.get("nickname")?.asString)
            addProperty("member_read_at", readAt)
            addProperty("unreadCount", own.count { it.get("send_uid").asString != me && it.get("created_at").asLong > readAt })
            addProperty("last_msg_at", last?.get("created_at")?.asLong ?: 0L)
            addProperty("preview", last?.get("msg_preview")?.takeUnless { it.isJsonNull }?.asString)
        }
    }

    private fun mine(me: String) = conversations.values.filter { me in it.members }

    private fun sync(me: String, seq: Int, size: Int): JsonObject {
        val ids = mine(me).map { it.id }.toSet()
        val after = messages.filter { it.get("seq_id").asInt > seq && it.get("conversation_id").asString in ids }
        return JsonObject().apply {
            add("list", JsonArray().apply { after.take(size).forEach { add(it.deepCopy()) } })
            addProperty("is_over", after.size <= size)
        }
    }

    private fun conversations(me: String, req: ApiRequest): JsonObject {
        val id = req.param("conversation_id")
        val all = mine(me).filter { id == null || it.id == id }
            .map { view(it, me) }.sortedByDescending { it.get("last_msg_at").asLong }
        val size = req.param("size")?.toIntOrNull() ?: all.size.coerceAtLeast(1)
        val page = req.param("page")?.toIntOrNull() ?: 1
        val from = ((page - 1) * size).coerceAtMost(all.size)
        val to = (from + size).coerceAtMost(all.size)
        return JsonObject().apply {
            add("list", JsonArray().apply { all.subList(from, to).forEach { add(it) } })
            addProperty("is_over", to >= all.size)
        }
    }

    private fun detail(me: String, conversationId: String?, memberId: String?): JsonObject {
        val other = memberId?.takeIf { it.isNotEmpty() && it != me }
            ?: conversationId?.split("_")?.firstOrNull { it != me }
            ?: throw ApiError(30002, "no conversation partner")
        if (member(other) == null) throw ApiError(30001, "member not found")
        if (conversationId != null && conversationId != conversationId(me, other)) throw ApiError(30003, "not your conversation")
        val conversation = conversation(me, other)
        return JsonObject().apply {
            addProperty("conversation_id", conversation.id)
            addProperty("chat_type", "private")
            add("target_chat_user", JsonObject().apply {
                addProperty("user_id", other)
                addProperty("nick_name", member(other)?.get("nickname")?.asString)
                addProperty("avatar_url", member(other)?.get("avatar")?.asString)
            })
            add("member_chat_user", JsonObject().apply { addProperty("user_id", me) })
        }
    }

    private fun history(me: String, memberId: String?, before: Int, size: Int): JsonObject {
        val id = conversationId(me, memberId ?: throw ApiError(30002, "no conversation partner"))
        val older = messages.filter {
            it.get("conversation_id").asString == id && (before <= 0 || it.get("msg_id").asString.toInt() < before)
        }
        return JsonObject().apply {
            add("list", JsonArray().apply { older.takeLast(size).forEach { add(it.deepCopy()) } })
            addProperty("is_over", older.size <= size)
        }
    }

    private fun send(req: ApiRequest): JsonObject {
        val me = me(req)
        val to = req.param("member_id") ?: throw ApiError(30002, "no conversation partner")
        val type = req.param("msg_type") ?: "TextDef"
        val file = req.files["meta[content]"]
        val content = if (file != null) {
            val path = "/static/chat/${UUID.randomUUID()}-${file.filename}".also { state.files[it] = file.bytes }
            encode(JsonObject().apply { addProperty("url", "http://${req.header("Host")}$path") })
        } else {
            req.param("meta[content]")?.takeIf { it.isNotEmpty() } ?: throw ApiError(30004, "empty message")
        }
        if (type == "TextDef" && decode(content)?.get("content") == null) throw ApiError(30005, "unreadable message")
        // A quick message names its id (meta[extra]); it must be one the member has.
        val quickId = req.param("meta[extra]")?.takeIf { type == "TextDef" }?.toIntOrNull()
        if (quickId != null && (systemQuick + quickMsgs[me].orEmpty()).none { it.get("id").asInt == quickId }) {
            throw ApiError(30008, "quick message not found")
        }
        return sendMessage(me, to, type, content).also { msg ->
            if (quickId != null) msg.addProperty("quick_msg_id", quickId)
        }
    }

    private fun quick(id: Int, rank: Int, content: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("rank", rank)
        addProperty("content", content)
    }

    private fun quickText(req: ApiRequest): String =
        req.param("content")?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(30004, "empty message")

    private fun ownQuick(req: ApiRequest): JsonObject {
        val id = req.param("id")?.toIntOrNull()
        return quickMsgs[me(req)]?.firstOrNull { it.get("id").asInt == id } ?: throw ApiError(30008, "quick message not found")
    }

    /** The system tab and the member's own; the own tab is the current one once it has messages. */
    private fun quickMsg(me: String): JsonObject {
        val own = quickMsgs[me].orEmpty()
        fun tab(title: String, type: String, list: List<JsonObject>, current: Boolean) = JsonObject().apply {
            addProperty("title", title)
            addProperty("msg_type", type)
            addProperty("custom_limit", if (type == "custom") QUICK_LIMIT else 0)
            addProperty("is_current", current)
            add("list", JsonArray().apply { list.forEach { add(it.deepCopy()) } })
        }
        return JsonObject().apply {
            add("msg_tabs", JsonArray().apply {
                add(tab("Common", "system", systemQuick, own.isEmpty()))
                add(tab("Mine", "custom", own, own.isNotEmpty()))
            })
            addProperty("auto_quick_msg", false)
            add("system_list", JsonArray().apply { systemQuick.forEach { add(it.deepCopy()) } })
        }
    }

    /** A stored message as a ZY IM message: type 100 (custom), the message JSON as its CustomContent. */
    private fun zyMsg(msg: JsonObject): Msg {
        val seq = msg.get("seq_id").asLong
        return Msg(
            header = MsgHeader(msgType = 1, type = 100, msgId = msg.get("msg_id").asString.toLong(), serMsgId = seq,
                msgSeq = seq, createTime = msg.get("created_at").asLong),
            content = CustomContent(msg.toString()).toByteString(),
        )
    }

    /** The ZY IM offline pull: messages to [me] after box_seq_id, for the IM token's own member only. */
    private fun zyPull(me: String, req: ApiRequest): JsonObject {
        if (ImRelay.userOf(req.param("im_token")) != me || req.param("uid") != me) throw ApiError(10001, "IM token incorrect")
        val box = req.param("box_seq_id")?.toLongOrNull() ?: 0L
        val ids = mine(me).map { it.id }.toSet()
        val inbox = messages.filter {
            it.get("conversation_id").asString in ids && it.get("send_uid").asString != me && it.get("seq_id").asLong > box
        }
        return JsonObject().apply {
            addProperty("sync", Base64.getEncoder().encodeToString(SyncMsgList(inbox.map { zyMsg(it) }).toByteArray()))
            addProperty("box_seq_id", inbox.maxOfOrNull { it.get("seq_id").asLong } ?: box)
        }
    }

    private fun read(me: String, msgId: String?) {
        val msg = messages.firstOrNull { it.get("msg_id").asString == msgId } ?: throw ApiError(30006, "message not found")
        val conversation = conversations[msg.get("conversation_id").asString]?.takeIf { me in it.members }
            ?: throw ApiError(30003, "not your conversation")
        conversation.readAt[me] = maxOf(conversation.readAt[me] ?: 0L, msg.get("created_at").asLong)
    }

    private companion object {
        const val QUICK_LIMIT = 5
        const val INSTEAD_INTERVAL = 30
        const val INSTEAD_LIMIT = 10
        val INSTEAD_PAGES = listOf("videoList", "msg")
    }
}
