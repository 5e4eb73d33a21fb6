// Stands in for the backend's member services (part of the API server stand-in, see ApiServer.kt):
// profiles as others see them, follows, blocks, profile visits, the "me" page counters, settings
// (notification switches, password, account deletion), profile edits, the album and uploads, props,
// feedback and reports, the daily sign-in award. Seeded from member.json beside this file; everything
// else is the server's in-memory state.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.time.LocalDate
import java.time.ZoneId
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class MemberService(private val state: ServerState, private val commerce: CommerceService) {

    private val seed: JsonObject = InputStreamReader(
        MemberService::class.java.getResourceAsStream("/server/member.json")
            ?: error("/server/member.json not on the classpath"),
        Charsets.UTF_8,
    ).use { JsonParser.parseReader(it).asJsonObject }

    /** Who follows whom: (follower, followed). */
    val follows: MutableSet<Pair<String, String>> = LinkedHashSet<Pair<String, String>>().apply {
        seed.getAsJsonArray("follows").forEach { add(it.asJsonArray[0].asString to it.asJsonArray[1].asString) }
    }

    /** Who blocked whom: (blocker, blocked). */
    val blocks: MutableSet<Pair<String, String>> = LinkedHashSet()

    /** Profile visits, oldest first: (visitor, visited). */
    val visits: MutableList<Pair<String, String>> = ArrayList<Pair<String, String>>().apply {
        seed.getAsJsonArray("visits").forEach { add(it.asJsonArray[0].asString to it.asJsonArray[1].asString) }
    }

    /** Notification switches by member id. */
    val pushSwitches: MutableMap<String, JsonObject> = HashMap()

    /** Props by member id: the PropsBean lists. */
    val props: MutableMap<String, JsonObject> = HashMap<String, JsonObject>().apply {
        seed.getAsJsonObject("props").entrySet().forEach { (id, lists) -> put(id, lists.asJsonObject.deepCopy()) }
    }

    /** The free call cards in member [id]'s backpack (an empty list when it has none). */
    fun freeCards(id: String): JsonArray = props[id]?.getAsJsonArray("free_card_list") ?: JsonArray()

    /** Feedback and reports as received, in order. */
    val feedback: MutableList<JsonObject> = ArrayList()
    val reports: MutableList<JsonObject> = ArrayList()

    /** Couples by member_couple_id: the two member ids. */
    val couples: MutableMap<Int, Pair<String, String>> = HashMap()

    /** Uploaded files by the path they are kept under (the server's one store of files, which it serves). */
    val uploads: MutableMap<String, ByteArray> = state.files
    private var nextPictureId = 1

    /** The day each member last signed in for the daily award, and how many days in a row. */
    private val signs: MutableMap<String, Pair<LocalDate, Int>> = HashMap()

    fun install(routes: MutableMap<String, (ApiRequest) -> Any?>) {
        routes["GET /members/v1/profile"] = { req -> profile(me(req), req.param("member_id"), req.param("scene")) }
        routes["GET /members/v1/relation"] = { req -> relation(me(req).id(), target(req).id()) }
        routes["GET /msg/v1/relation"] = { req -> relation(me(req).id(), target(req).id()) }
        routes["POST /members/v1/follow/check"] = { req ->
            if (followType(me(req).id(), target(req).id()) !in listOf(1, 9)) throw ApiError(20103, "not followed")
            null
        }
        routes["GET /members/v1/extend"] = { req -> extend(me(req), req) }
        routes["POST /members/v1/follow"] = { req -> follow(me(req), target(req)) }
        routes["POST /members/v1/unfollow"] = { req -> unfollow(me(req), target(req)) }
        routes["POST /members/v1/block"] = { req -> block(me(req), target(req), req.param("block") == "1"); null }
        routes["GET /members/v1/follow_list"] = { req -> followList(me(req), req, fans = false) }
        routes["GET /members/v1/fan_list"] = { req -> followList(me(req), req, fans = true) }
        routes["GET /members/v1/visitor_list"] = { req -> visitorList(me(req), req) }
        routes["GET /members/v1/black_list"] = { req -> blackList(me(req)) }
        routes["GET /members/v1/item"] = { req -> memberItem(me(req)) }
        routes["GET /members/v1/operation_position"] = { JsonObject().apply { add("banner_list", seed.get("banners").deepCopy()) } }
        routes["GET /members/v1/anchor_status"] = { req -> anchorStatus(state.memberByToken(req.token()), req.param("member_uids")) }
        routes["GET /members/v1/sign_list"] = { req -> signList(me(req)) }
        routes["POST /members/v1/sign"] = { req -> sign(me(req)) }
        routes["POST /members/v1/upload_picture"] = { req -> JsonObject().apply { addProperty("path", keep(req, "file")) } }
        routes["POST /members/v1/upload_file"] = { req -> uploadVideo(me(req), req) }
        routes["POST /members/v1/album"] = { req -> addPicture(me(req), req) }
        routes["POST /members/v1/pictures/delete"] = { req -> keepPictures(me(req), req.params("other_picture_ids[]")); null }
        routes["POST /members/v1/pictures/remove"] = { req -> keepPictures(me(req), req.params("picture_ids[]")); null }
        routes["POST /members/v1/cp/relieve"] = { req -> relieveCp(me(req), req.param("member_couple_id")?.toIntOrNull()); null }
        routes["GET /members/v1/push_switch"] = { req -> pushSwitch(me(req)) }
        routes["POST /members/v1/push_switch"] = { req -> setPushSwitch(me(req), req); null }
        routes["POST /members/v1/password"] = { req -> setPassword(me(req), req); null }
        routes["POST /members/v1/unregister"] = { req -> unregister(me(req)); null }
        routes["POST /members/v1/info/update"] = { req -> updateInfo(me(req), req); null }
        routes["POST /members/v1/languages"] = { req -> updateLanguages(me(req), req.param("language")); null }
        routes["POST /members/v1/tags"] = { req -> updateTags(me(req), req); null }
        routes["GET /members/v1/profession_tags"] = { seed.get("profession_tags").deepCopy() }
        routes["GET /members/v1/props"] = { req -> props[me(req).id()]?.deepCopy() ?: JsonObject() }
        routes["POST /members/v1/props/change"] = { req -> changeProps(me(req), req); null }
        routes["POST /members/v1/feedback"] = { req -> submitFeedback(me(req), req) }
        routes["POST /support/v1/log_upload"] = { req -> me(req); keep(req, "file") }
        routes["GET /members/v1/report_types"] = { seed.get("report_types").deepCopy() }
        routes["POST /members/v1/report"] = { req -> report(me(req), req); null }
    }

    private fun JsonObject.id(): String = get("member_id").asString

    private fun JsonObject.int(name: String): Int = get(name)?.takeUnless { it.isJsonNull }?.asInt ?: 0

    private fun me(req: ApiRequest): JsonObject =
        state.memberByToken(req.token()) ?: throw ApiError(10001, "not logged in")

    private fun target(req: ApiRequest): JsonObject {
        val id = req.param("target_id") ?: req.param("member_id")
        return id?.let { state.members[it] } ?: throw ApiError(10002, "member not found")
    }

    /** 1 viewer follows target, 2 target follows viewer, 9 both, 0 neither. */
    fun followType(viewer: String, target: String): Int {
        val out = (viewer to target) in follows
        val back = (target to viewer) in follows
        return when {
            out && back -> 9
            out -> 1
            back -> 2
            else -> 0
        }
    }

    /** 4 viewer blocked target, 5 target blocked viewer, 8 both, 0 neither. */
    private fun blockType(viewer: String, target: String): Int {
        val out = (viewer to target) in blocks
        val back = (target to viewer) in blocks
        return when {
            out && back -> 8
            out -> 4
            back -> 5
            else -> 0
        }
    }

    /** A member as the viewer sees them: the public view with the viewer's follow type. */
    private fun seenBy(viewer: JsonObject, member: JsonObject): JsonObject =
        (if (member === viewer) member.deepCopy() else state.publicView(member)).apply {
            addProperty("follow_type", followType(viewer.id(), member.id()))
        }

    private fun profile(viewer: JsonObject, memberId: String?, scene: String?): JsonObject {
        val member = memberId?.let { state.members[it] } ?: throw ApiError(10002, "member not found")
        if (scene == "read_profile" && member !== viewer) {
            val first = visits.none { it.first == viewer.id() && it.second == member.id() }
            visits.add(viewer.id() to member.id())
            if (first) member.addProperty("visit_num", member.int("visit_num") + 1)
        }
        return seenBy(viewer, member)
    }

    private fun relation(viewer: String, target: String): JsonObject = JsonObject().apply {
        addProperty("type", blockType(viewer, target))
        addProperty("follow_type", followType(viewer, target))
    }

    /**
     * Members' status for a chat (member_ids, repeated or comma-separated): who they are, their gift
     * rank, whether the chat may show their card's profile button (no block either way), and the
     * modules asked for in fields (OnlineMod, AlbumMod, TagMod, UploadVideoMod, CoinSeller).
     */
    private fun extend(viewer: JsonObject, req: ApiRequest): JsonObject {
        val fields = req.params("fields").flatMap { it.split(',') }.toSet()
        val ids = req.params("member_ids").flatMap { it.split(',') }.filter { it.isNotEmpty() }
        val list = JsonArray()
        ids.mapNotNull { state.members[it] }.forEach { member ->
            list.add(JsonObject().apply {
                listOf("id", "age", "sex", "birthday", "avatar", "nickname", "national_name", "constellation").forEach { key ->
                    member.get(key)?.let { add(key, it.deepCopy()) }
                }
                add("party_room_rank", giftRank(member.id()))
                addProperty("is_show_conversation_card", blockType(viewer.id(), member.id()) == 0)
                if ("OnlineMod" in fields) {
                    member.get("online")?.let { add("online", it.deepCopy()) }
                    member.get("is_online")?.let { add("is_online", it.deepCopy()) }
                }
                if ("TagMod" in fields) add("tags", member.get("tags")?.deepCopy() ?: JsonArray())
                if ("CoinSeller" in fields) addProperty("is_coin_seller", 0)
            })
        }
        return JsonObject().apply { add("member_list", list) }
    }

    /**
     * The gifts [memberId] received (one entry a gift: its icon, price, how many, the coins they
     * cost) and the member's place among all receivers by those coins (0: received none).
     */
    private fun giftRank(memberId: String): JsonObject {
        val line = Regex("""(\S+) -> (\S+): (\d+) x (\d+)""")
        val received = commerce.sentGifts.mapNotNull { line.matchEntire(it)?.destructured }
            .mapNotNull { (_, to, gift, count) -> commerce.gift(gift.toInt())?.let { Triple(to, it, count.toInt()) } }
        val totals = received.groupBy { it.first }.mapValues { (_, gifts) -> gifts.sumOf { it.second.get("price").asInt * it.third } }
        val mine = totals[memberId] ?: 0
        return JsonObject().apply {
            addProperty("rank", if (mine > 0) totals.values.count { it > mine } + 1 else 0)
            add("gifts", JsonArray().apply {
                received.filter { it.first == memberId }.groupBy { it.second.get("id").asInt }.values.forEach { same ->
                    val gift = same.first().second
                    val count = same.sumOf { it.third }
                    add(JsonObject().apply {
                        addProperty("icon_url", gift.get("icon_url").asString)
                        addProperty("price", gift.get("price").asInt)
                        addProperty("count", count)
                        addProperty("consume", gift.get("price").asInt * count)
                    })
                }
            })
        }
    }

    private fun follow(viewer: JsonObject, target: JsonObject): JsonObject {
        if (viewer === target) throw ApiError(20101, "You can't follow yourself")
        if ((target.id() to viewer.id()) in blocks) throw ApiError(20102, "You have been blocked")
        if (follows.add(viewer.id() to target.id())) {
            viewer.addProperty("follow_num", viewer.int("follow_num") + 1)
            target.addProperty("followed_num", target.int("followed_num") + 1)
        }
        return JsonObject().apply { addProperty("type", followType(viewer.id(), target.id())) }
    }

    private fun unfollow(viewer: JsonObject, target: JsonObject): JsonObject {
        if (follows.remove(viewer.id() to target.id())) {
            viewer.addProperty("follow_num", maxOf(0, viewer.int("follow_num") - 1))
            target.addProperty("followed_num", maxOf(0, target.int("followed_num") - 1))
        }
        return JsonObject().apply { addProperty("type", followType(viewer.id(), target.id())) }
    }

    /** Blocking also ends the follows both ways. */
    private fun block(viewer: JsonObject, target: JsonObject, block: Boolean) {
        if (viewer === target) throw ApiError(20103, "You can't block yourself")
        if (!block) {
            blocks.remove(viewer.id() to target.id())
            return
        }
        unfollow(viewer, target)
        unfollow(target, viewer)
        blocks.add(viewer.id() to target.id())
    }

    private fun page(req: ApiRequest): Pair<Int, Int> =
        (req.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1) to (req.param("size")?.toIntOrNull() ?: 20).coerceAtLeast(1)

    /** Newest follow first. */
    private fun followList(viewer: JsonObject, req: ApiRequest, fans: Boolean): JsonObject {
        val (page, size) = page(req)
        val ids = follows.reversed()
            .filter { if (fans) it.second == viewer.id() else it.first == viewer.id() }
            .map { if (fans) it.first else it.second }
        val list = JsonArray()
        ids.drop((page - 1) * size).take(size).mapNotNull { state.members[it] }.forEach { list.add(seenBy(viewer, it)) }
        return JsonObject().apply { add("member_list", list) }
    }

    /** One row per visitor, the latest visit first; is_over tells that no later page follows. */
    private fun visitorList(viewer: JsonObject, req: ApiRequest): JsonObject {
        val (page, size) = page(req)
        val ids = visits.reversed().filter { it.second == viewer.id() }.map { it.first }.distinct()
        val list = JsonArray()
        ids.drop((page - 1) * size).take(size).mapNotNull { state.members[it] }.forEach { visitor ->
            // visit_num of a row: how often this visitor came to the viewer's profile.
            list.add(seenBy(viewer, visitor).apply { addProperty("visit_num", visits.count { it == visitor.id() to viewer.id() }) })
        }
        return JsonObject().apply {
            add("visitor_list", list)
            addProperty("is_over", page * size >= ids.size)
        }
    }

    private fun blackList(viewer: JsonObject): JsonObject {
        val list = JsonArray()
        blocks.reversed().filter { it.first == viewer.id() }.mapNotNull { state.members[it.second] }
            .forEach { list.add(state.publicView(it)) }
        return JsonObject().apply { add("member_list", list) }
    }

    private fun memberItem(viewer: JsonObject): JsonObject {
        val id = viewer.id()
        val visitors = visits.filter { it.second == id }.map { it.first }.distinct().size
        return JsonObject().apply {
            // The invite entry, for a member whose seed has one (its switch on or off).
            seed.getAsJsonObject("invites").get(id)?.let { add("invite", it.deepCopy()) }
            add("visitor", JsonObject().apply {
                addProperty("switch", "on")
                addProperty("visitor_all_count", visitors)
                addProperty("visitor_unread_count", 0)
            })
            add("follows", JsonObject().apply {
                addProperty("switch", "on")
                addProperty("follow_all_count", follows.count { it.first == id })
                addProperty("fans_all_count", follows.count { it.second == id })
                addProperty("friend_all_count", follows.count { it.first == id && (it.second to id) in follows })
                addProperty("fans_unread_count", 0)
            })
            // The game centre: the games the party rooms offer.
            add("game_list", JsonObject().apply { add("item", seed.get("games").deepCopy()) })
        }
    }

    /**
     * online_status: 1 online, 2 active, 4 busy, 0 offline; price is the video call price; free is 1
     * when the asking member holds a free call card.
     */
    private fun anchorStatus(viewer: JsonObject?, ids: String?): JsonArray = JsonArray().apply {
        val freeCard = viewer != null && !freeCards(viewer.id()).isEmpty
        ids.orEmpty().split(',').filter { it.isNotBlank() }.mapNotNull { state.members[it.trim()] }.forEach { member ->
            add(JsonObject().apply {
                addProperty("member_uid", member.id())
                val status = member.getAsJsonObject("online")?.get("statusValue")?.asString
                addProperty("online_status", when (status) { "online" -> 1; "active" -> 2; "busy" -> 4; else -> 0 })
                addProperty("price", member.int("video_cost"))
                addProperty("free", if (freeCard) 1 else 0)
                addProperty("show_live", 0)
                state.partyInfo(member.id())?.let { add("party_info", it) }
            })
        }
    }

    /** The week of daily awards; no list once today's award was taken (the day ends at local midnight). */
    /** The member's last sign-in day, and the days in a row that still count on [today] (0 after a missed day). */
    private fun streak(memberId: String, today: LocalDate): Pair<LocalDate?, Int> {
        val (last, days) = signs[memberId] ?: (null to 0)
        return last to if (last != null && last.plusDays(1) >= today) days else 0
    }

    private fun signList(viewer: JsonObject): JsonObject {
        val today = LocalDate.now(ZoneId.systemDefault())
        val (last, streak) = streak(viewer.id(), today)
        return JsonObject().apply {
            if (last != today) {
                add("list", JsonArray().apply {
                    seed.getAsJsonArray("sign_awards").forEachIndexed { index, coins ->
                        add(JsonObject().apply {
                            addProperty("day_num", index + 1)
                            addProperty("status", if (index < streak % 7) 1 else 0)
                            addProperty("coins", coins.asInt)
                        })
                    }
                })
            }
            last?.let { add("sign", JsonObject().apply { addProperty("date", it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()) }) }
        }
    }

    /** Keeps the file part [name] and answers the path it is kept under. */
    private fun keep(req: ApiRequest, name: String): String {
        val file = req.files[name] ?: throw ApiError(40005, "no file")
        val path = "/static/upload/${uploads.size + 1}." + file.filename.orEmpty().substringAfterLast('.', "bin")
        uploads[path] = file.bytes
        return path
    }

    private fun uploadVideo(me: JsonObject, req: ApiRequest): String {
        val path = keep(req, "path")
        val videos = me.getAsJsonArray("upload_video") ?: JsonArray().also { me.add("upload_video", it) }
        videos.add(JsonObject().apply { addProperty("id", nextPictureId++); addProperty("path", path); addProperty("url", path) })
        return path
    }

    private fun album(me: JsonObject): JsonArray =
        me.getAsJsonObject("album")?.getAsJsonArray("pictures")
            ?: JsonArray().also { me.add("album", JsonObject().apply { add("pictures", it) }) }

    /** A picture into the album at "seat": it takes the place of the one there, or comes last. */
    private fun addPicture(me: JsonObject, req: ApiRequest): String {
        val path = keep(req, "picture")
        val pictures = album(me)
        val picture = JsonObject().apply { addProperty("id", nextPictureId++); addProperty("path", path) }
        val seat = req.param("seat")?.toIntOrNull() ?: -1
        if (seat in 0 until pictures.size()) pictures.set(seat, picture) else pictures.add(picture)
        return path
    }

    /** The album becomes the pictures [ids] names, in that order (a deleted one is left out). */
    private fun keepPictures(me: JsonObject, ids: List<String>) {
        val pictures = album(me)
        val byId = pictures.associateBy { it.asJsonObject.get("id").asString }
        val kept = ids.mapNotNull { byId[it] }
        while (pictures.size() > 0) pictures.remove(0)
        kept.forEach { pictures.add(it) }
    }

    /** Takes today's award: the streak goes on from yesterday (or starts again) and the day's coins are credited. */
    private fun sign(viewer: JsonObject): JsonObject {
        val today = LocalDate.now(ZoneId.systemDefault())
        val (last, streak) = streak(viewer.id(), today)
        if (last == today) throw ApiError(500100, "already signed in today")
        signs[viewer.id()] = today to streak + 1
        val awards = seed.getAsJsonArray("sign_awards")
        val coins = awards[streak % awards.size()].asLong
        commerce.coins[viewer.id()] = (commerce.coins[viewer.id()] ?: 0L) + coins
        // The daily sign-in task is done: the backend tells the member's app through the IM.
        ImRelay.push(viewer.id(), JsonObject().apply {
            addProperty("msgType", "task_done")
            add("msg_content", JsonObject().apply {
                addProperty("task_type", "DailySignIn")
                addProperty("task_name", "Daily sign-in")
                addProperty("award_name", "Coins")
                addProperty("award_count", coins)
                addProperty("button_text", "OK")
            })
        })
        return JsonObject().apply {
            addProperty("day_num", streak % awards.size() + 1)
            addProperty("status", 1)
            addProperty("coins", coins)
        }
    }

    private fun relieveCp(viewer: JsonObject, coupleId: Int?) {
        val couple = coupleId?.let { couples[it] }
        if (couple == null || viewer.id() !in couple.toList()) throw ApiError(10002, "couple not found")
        couples.remove(coupleId)
    }

    private fun pushSwitch(viewer: JsonObject): JsonObject =
        pushSwitches.getOrPut(viewer.id()) {
            JsonObject().apply {
                addProperty("friend_online", true)
                addProperty("video_call", true)
            }
        }.deepCopy()

    /** Only the switches the request names change. */
    private fun setPushSwitch(viewer: JsonObject, req: ApiRequest) {
        val switches = pushSwitch(viewer)
        listOf("friend_online", "video_call").forEach { name ->
            req.param(name)?.let { switches.addProperty(name, it.toBoolean()) }
        }
        pushSwitches[viewer.id()] = switches
    }

    /** Passwords arrive encrypted as v3.SignHelper does it (AES with the member key, Base64). */
    private fun setPassword(viewer: JsonObject, req: ApiRequest) {
        val new = req.param("new_password")?.let { decrypt(it) }
        if (new == null || new.length !in 8..16) throw ApiError(20201, "The password must have 8 to 16 characters")
        val current = viewer.get("password")?.takeUnless { it.isJsonNull }?.asString
        if (viewer.get("is_set_password")?.asBoolean == true && current != null && req.param("old_password")?.let { decrypt(it) } != current) {
            throw ApiError(20202, "The old password is incorrect")
        }
        viewer.addProperty("password", new)
        viewer.addProperty("is_set_password", true)
    }

    /** The account is gone: its session ends and others no longer find it. */
    private fun unregister(viewer: JsonObject) {
        val id = viewer.id()
        state.members.remove(id)
        follows.removeIf { it.first == id || it.second == id }
        blocks.removeIf { it.first == id || it.second == id }
        visits.removeIf { it.first == id || it.second == id }
    }

    /**
     * Applies the profile fields of the request. With "fields" (comma separated) exactly those are
     * written, empty or not; otherwise every field the request carries. pledge is the love pledge.
     */
    private fun updateInfo(viewer: JsonObject, req: ApiRequest) {
        val names = listOf("nickname", "birthday", "age", "education", "profession", "height", "weight", "pledge")
        val only = req.param("fields")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        (only ?: names).filter { it in names }.forEach { name ->
            val value = req.param(name)
            if (only == null && value == null) return@forEach
            if (name == "nickname" && (value == null || value.trim().length < 2)) throw ApiError(20301, "The nickname is too short")
            when (name) {
                "pledge" -> viewer.add("love", JsonObject().apply { addProperty("pledge", value) })
                "age", "height", "weight" -> viewer.addProperty(name, value?.toIntOrNull())
                else -> viewer.addProperty(name, value)
            }
        }
    }

    private fun updateLanguages(viewer: JsonObject, languages: String?) {
        viewer.add("language", JsonArray().apply {
            languages.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { add(it) }
        })
    }

    /** Tags arrive by their zh_lang names and are kept as Tags with the shown (local_lang) name. */
    private fun updateTags(viewer: JsonObject, req: ApiRequest) {
        val options = seed.getAsJsonObject("profession_tags").getAsJsonArray("tags").map { it.asJsonObject }
        val chosen = req.json?.getAsJsonArray("interests")?.map { it.asString }.orEmpty()
        viewer.add("tags", JsonArray().apply {
            options.forEachIndexed { index, option ->
                if (option.get("zh_lang").asString in chosen) {
                    add(JsonObject().apply {
                        addProperty("tag_id", index + 1)
                        addProperty("tag_name", option.get("local_lang").asString)
                    })
                }
            }
        })
    }

    /** Puts prop id in use in its list and takes from_id (the one in use so far) out of use. */
    private fun changeProps(viewer: JsonObject, req: ApiRequest) {
        val id = req.param("id")?.toIntOrNull()
        val all = props[viewer.id()]?.entrySet()?.flatMap { it.value.asJsonArray.map { p -> p.asJsonObject } }.orEmpty()
        val prop = all.firstOrNull { it.int("id") == id } ?: throw ApiError(10002, "prop not found")
        all.filter { it.int("gift_type") == prop.int("gift_type") }.forEach { it.remove("status") }
        prop.addProperty("status", "using")
        when (prop.int("gift_type")) {
            1 -> viewer.add("avatar_frame", prop.deepCopy())
            3 -> viewer.add("enter_bar", prop.deepCopy())
        }
    }

    private fun submitFeedback(viewer: JsonObject, req: ApiRequest): JsonObject {
        val content = req.param("content")
        if (content.isNullOrBlank()) throw ApiError(20401, "Please describe the problem")
        val entry = (req.json?.deepCopy() ?: JsonObject()).apply { addProperty("member_id", viewer.id()) }
        feedback.add(entry)
        return JsonObject().apply { addProperty("feedback_id", feedback.size) }
    }

    private fun report(viewer: JsonObject, req: ApiRequest) {
        val target = target(req)
        val entry = JsonObject().apply {
            addProperty("reporter", viewer.id())
            addProperty("target_id", target.id())
            listOf("content", "type_first_id", "type_second_id", "report_source", "report_source_id", "extend_name").forEach {
                addProperty(it, req.param(it))
            }
        }
        reports.add(entry)
    }

    private fun decrypt(text: String): String? = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(v3.SignHelper.SignType.MEMBER.key.toByteArray(Charsets.UTF_8), "AES"))
        String(cipher.doFinal(Base64.getDecoder().decode(text)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
