// Stands in for the backend's home and moment services (part of the API server stand-in, see
// ApiServer.kt): the home page's settings (pop banners, secure flag, update offer, moment reminder),
// invite binding, the VIP's daily coins, the female list, and the moments with their likes and bans,
// publishing (multipart upload) and the single moment's detail.
// Seeded from home.json beside this file.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.time.LocalDate

class HomeService(
    private val state: ServerState,
    private val member: MemberService,
    private val commerce: CommerceService,
) {

    private val seed: JsonObject = InputStreamReader(
        HomeService::class.java.getResourceAsStream("/server/home.json")
            ?: error("/server/home.json not on the classpath"),
        Charsets.UTF_8,
    ).use { JsonParser.parseReader(it).asJsonObject }

    /** Moments by id, in the order posted. */
    val moments: MutableMap<String, JsonObject> = LinkedHashMap<String, JsonObject>().apply {
        seed.getAsJsonArray("moments").forEach { put(it.asJsonObject.get("moment_id").asString, it.asJsonObject) }
    }

    /** Who invited whom: member id -> the inviting member's id. */
    val invitedBy: MutableMap<String, String> = LinkedHashMap()

    /** Invite codes bound, by member id: code, type and invite_type as sent. */
    val inviteCodes: MutableMap<String, Triple<String?, String?, String?>> = LinkedHashMap()

    /** When each member was last active (epoch ms). */
    val activeAt: MutableMap<String, Long> = HashMap()

    /** The day each VIP last got the daily coins. */
    private val vipCoinDays: MutableMap<String, LocalDate> = HashMap()

    fun install(routes: MutableMap<String, (ApiRequest) -> Any?>) {
        routes["POST /members/v1/refresh_status"] = { req -> activeAt[me(req).id()] = System.currentTimeMillis(); null }
        routes["GET /config/v1/server_time"] = { req ->
            JsonObject().apply {
                addProperty("server_time", System.currentTimeMillis())
                addProperty("client_time", req.param("client_time")?.toLongOrNull())
            }
        }
        routes["POST /members/v1/invite_member"] = { req -> bindInviter(me(req), req.param("invite_id")); null }
        routes["POST /members/v1/invite_code"] = { req ->
            bindInviteCode(me(req), req.param("code"), req.param("type"), req.param("invite_type")); null
        }
        routes["POST /members/v1/vip_state"] = { req -> me(req).get("vip_info")?.deepCopy() }
        routes["POST /members/v1/vip_daily_coin"] = { req -> vipDailyCoin(me(req)) }
        routes["GET /config/v1/home_pop"] = { JsonObject().apply { add("banner_list", seed.get("home_pop").deepCopy()) } }
        routes["GET /config/v1/flag_secure"] = { JsonObject().apply { add("status", seed.get("flag_secure")) } }
        routes["GET /config/v1/home_page"] = { req -> homePage(me(req)) }
        routes["GET /config/v1/update_setting"] = { seed.get("update_setting").deepCopy() }
        routes["GET /moments/v1/banned"] = { req ->
            seed.getAsJsonObject("moment_bans").get(me(req).id())?.deepCopy() ?: JsonObject().apply { addProperty("banned_num", 0) }
        }
        routes["GET /moments/v1/list"] = { req -> momentList(req) }
        routes["POST /moments/v1/like"] = { req -> like(req) }
        routes["GET /moments/v1/notifications"] = { req -> notifications(me(req).id()) }
        routes["POST /moments/v1/publish"] = { req -> publish(req) }
        routes["GET /moments/v1/detail"] = { req ->
            val moment = req.param("moment_id")?.let { moments[it] } ?: throw ApiError(40004, "moment not found")
            momentView(moment, state.memberByToken(req.token())?.id())
        }
        routes["GET /members/v1/female_list"] = { req -> femaleList(req) }
        routes["GET /live/v1/notification_bar"] = { req -> notificationBar(me(req)) }
    }

    private fun JsonObject.id(): String = get("member_id").asString

    /** The ongoing notification: the member's coins, with an online anchor to call ("Online") when there is one. */
    private fun notificationBar(me: JsonObject): JsonObject {
        val anchor = state.members.values.firstOrNull { it.get("role")?.asInt == 1 && it.get("is_online")?.asBoolean == true }
        return JsonObject().apply {
            addProperty("style_type", if (anchor != null) "Online" else "Coin")
            addProperty("avatar", anchor?.get("avatar")?.asString)
            addProperty("coin", commerce.coins[me.id()] ?: 0L)
        }
    }

    private fun me(req: ApiRequest): JsonObject =
        state.memberByToken(req.token()) ?: throw ApiError(10001, "not logged in")

    private fun bindInviter(me: JsonObject, inviteId: String?) {
        val inviter = inviteId?.let { state.members[it] } ?: throw ApiError(10002, "member not found")
        if (inviter.id() == me.id()) throw ApiError(30002, "cannot invite yourself")
        invitedBy[me.id()] = inviter.id()
    }

    /** The code names its owner (home.json invite_codes); that member becomes the inviter. */
    private fun bindInviteCode(me: JsonObject, code: String?, type: String?, inviteType: String?) {
        val owner = code?.let { seed.getAsJsonObject("invite_codes").get(it)?.asString }
            ?: throw ApiError(30001, "invalid invite code")
        if (owner == me.id()) throw ApiError(30002, "cannot invite yourself")
        invitedBy[me.id()] = owner
        inviteCodes[me.id()] = Triple(code, type, inviteType)
    }

    /** 100051 when the member is no VIP, 500100 "sended" when today's coins were already given. */
    private fun vipDailyCoin(me: JsonObject): JsonObject {
        val vip = me.getAsJsonObject("vip_info")
        val svip = vip?.get("is_svip")?.asInt == 1
        val anyVip = svip || vip?.get("is_vip")?.asInt == 1 || vip?.get("is_new_vip")?.asInt == 1
        if (!anyVip) throw ApiError(100051, "vip expired")
        val today = LocalDate.now()
        if (vipCoinDays[me.id()] == today) throw ApiError(500100, "sended")
        vipCoinDays[me.id()] = today
        val coin = seed.get("vip_daily_coin").asLong
        commerce.coins[me.id()] = (commerce.coins[me.id()] ?: 0L) + coin
        return JsonObject().apply {
            addProperty("coin", coin)
            addProperty("sku_type", if (svip) 12 else 11)
        }
    }

    /** The moment reminder is on while the member has posted nothing. */
    private fun homePage(me: JsonObject): JsonObject = JsonObject().apply {
        addProperty("send_moment_remind", moments.values.none { it.get("member_id").asString == me.id() })
        add("match_introduction", JsonObject().apply { add("time_of_duration", seed.get("match_invite_duration")) })
        add("push_bg_url", seed.get("push_bg_url"))
    }

    /** Pages of 10: "recommend" newest first, "follow" of the followed members, "personal" of member_id. */
    private fun momentList(req: ApiRequest): JsonObject {
        val viewer = state.memberByToken(req.token())?.id()
        val page = req.param("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        // Newest first; of two in the same second the later one (the map keeps the order they came in).
        val all = moments.values.reversed().sortedByDescending { it.get("created_at").asLong }
        val chosen = when (req.param("type")) {
            "follow" -> all.filter { viewer != null && (viewer to it.get("member_id").asString) in member.follows }
            "personal" -> all.filter { it.get("member_id").asString == req.param("member_id") }
            else -> all
        }
        val pageItems = chosen.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
        return JsonObject().apply {
            add("list", JsonArray().apply { pageItems.forEach { add(momentView(it, viewer)) } })
            addProperty("is_over", page * PAGE_SIZE >= chosen.size)
        }
    }

    private fun like(req: ApiRequest): JsonObject {
        val viewer = me(req).id()
        val moment = req.param("moment_id")?.let { moments[it] } ?: throw ApiError(40004, "moment not found")
        val likes = moment.getAsJsonArray("likes")
        val liked = likes.any { it.asString == viewer }
        when {
            req.param("like") == "true" && !liked -> likes.add(viewer)
            req.param("like") != "true" && liked -> likes.remove(likes.indexOfFirst { it.asString == viewer })
        }
        return momentView(moment, viewer)
    }

    /**
     * A new moment of the caller: the text "content", pictures as the file parts "files[i]" with their
     * sizes in "sizes" (a JSON array of {width, height} in part order), or a video as the file part
     * "video".
     */
    private fun publish(req: ApiRequest): JsonObject {
        val me = me(req)
        val content = req.param("content")?.takeIf { it.isNotBlank() }
        val sizes = req.param("sizes")?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonArray }?.asJsonArray
        val pictureFiles = req.files.values
            .filter { it.name.startsWith("files[") }
            .sortedBy { it.name.removePrefix("files[").removeSuffix("]").toIntOrNull() ?: 0 }
        val videoFile = req.files["video"]
        if (content == null && pictureFiles.isEmpty() && videoFile == null) throw ApiError(40005, "empty moment")
        val id = ((moments.keys.mapNotNull { it.toIntOrNull() }.maxOrNull() ?: 0) + 1).toString()
        val moment = JsonObject().apply {
            addProperty("moment_id", id)
            addProperty("member_id", me.id())
            addProperty("created_at", System.currentTimeMillis() / 1000)
            addProperty("content", content)
            if (pictureFiles.isNotEmpty()) {
                add("pictures", JsonArray().apply {
                    pictureFiles.forEachIndexed { i, file ->
                        val size = sizes?.takeIf { i < it.size() }?.get(i)?.asJsonObject
                        add(JsonObject().apply {
                            addProperty("url", "/static/moment/${id}_${i + 1}${extension(file)}".also { state.files[it] = file.bytes })
                            add("width", size?.get("width"))
                            add("height", size?.get("height"))
                        })
                    }
                })
            }
            videoFile?.let { add("video", JsonObject().apply { addProperty("url", "/static/moment/${id}${extension(it)}".also { url -> state.files[url] = it.bytes }) }) }
            add("likes", JsonArray())
            addProperty("comment_count", 0)
        }
        moments[id] = moment
        return JsonObject().apply {
            addProperty("moment_id", id)
            addProperty("path", moment.getAsJsonArray("pictures")?.get(0)?.asJsonObject?.get("url")?.asString
                ?: moment.getAsJsonObject("video")?.get("url")?.asString)
        }
    }

    private fun extension(file: UploadedFile): String =
        file.filename?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }?.let { ".$it" } ?: ""

    /** A "like" for each liker (other than the author) of the member's moments, newest moment first. */
    private fun notifications(memberId: String): JsonObject {
        val list = JsonArray()
        moments.values.filter { it.get("member_id").asString == memberId }
            .sortedByDescending { it.get("created_at").asLong }
            .forEach { moment ->
                moment.getAsJsonArray("likes").reversed().filter { it.asString != memberId }.forEach { liker ->
                    list.add(JsonObject().apply {
                        addProperty("type", "like")
                        add("member_info", state.members[liker.asString]?.let { state.publicView(it) })
                        add("moment_id", moment.get("moment_id"))
                        add("moment_content", moment.get("content"))
                    })
                }
            }
        return JsonObject().apply { add("list", list) }
    }

    private fun momentView(moment: JsonObject, viewer: String?): JsonObject {
        val author = moment.get("member_id").asString
        val likes = moment.getAsJsonArray("likes")
        return JsonObject().apply {
            addProperty("moment_id", moment.get("moment_id").asString)
            add("member_info", state.members[author]?.let { state.publicView(it) })
            add("moment_content", moment.get("content"))
            // Their "/static/..." paths are answered as URLs on the server (ApiServer.absoluteUrls).
            moment.getAsJsonArray("pictures")?.let { add("moment_picture_list", it.deepCopy()) }
            moment.getAsJsonObject("video")?.let { video ->
                add("moment_video", JsonObject().apply { add("url", video.get("url")) })
            }
            add("moment_created_at", moment.get("created_at"))
            addProperty("is_liked", viewer != null && likes.any { it.asString == viewer })
            addProperty("liked_count", likes.size())
            add("comment_count", moment.get("comment_count"))
            addProperty("is_follow", viewer != null && (viewer to author) in member.follows)
        }
    }

    /** Female anchors other than the viewer, online ones first, pages of 10. */
    private fun femaleList(req: ApiRequest): JsonObject {
        val viewer = state.memberByToken(req.token())?.id()
        val page = req.param("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val females = state.members.values
            .filter { it.get("sex").asInt != 0 && it.get("role")?.asInt == 1 && it.id() != viewer }
            .sortedBy { if (it.get("is_online")?.asBoolean == true) 0 else 1 }
        val pageItems = females.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
        return JsonObject().apply {
            add("list", JsonArray().apply { pageItems.forEach { add(state.publicView(it)) } })
            addProperty("is_over", page * PAGE_SIZE >= females.size)
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
