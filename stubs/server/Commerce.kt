// Stands in for the backend's commerce services (part of the API server stand-in, see ApiServer.kt):
// coin balances, the gift catalogue and gift sending, the coin/VIP products and orders. Seeded from
// commerce.json beside this file. Payments are never confirmed here: a Google Play purchase token
// cannot be verified by the stand-in, so every order stays unpaid.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

class CommerceService(private val state: ServerState, private val msg: MsgService) {

    private val seed: JsonObject = InputStreamReader(
        CommerceService::class.java.getResourceAsStream("/server/commerce.json")
            ?: error("/server/commerce.json not on the classpath"),
        Charsets.UTF_8,
    ).use { JsonParser.parseReader(it).asJsonObject }

    /** Coin balance by member id. */
    val coins: MutableMap<String, Long> = HashMap<String, Long>().apply {
        seed.getAsJsonObject("coins").entrySet().forEach { (id, value) -> put(id, value.asLong) }
    }

    /** Backpack by member id: gift id -> how many the member owns. */
    private val backpack: MutableMap<String, MutableMap<Int, Int>> = HashMap<String, MutableMap<Int, Int>>().apply {
        seed.getAsJsonObject("backpack").entrySet().forEach { (id, items) ->
            put(id, items.asJsonArray.associateTo(LinkedHashMap()) {
                it.asJsonObject.get("gift_id").asInt to it.asJsonObject.get("have_count").asInt
            })
        }
    }

    private val gifts: Map<Int, JsonObject> =
        seed.getAsJsonArray("gifts").associate { it.asJsonObject.get("id").asInt to it.asJsonObject }

    /** A gift of the catalogue by id. */
    fun gift(id: Int?): JsonObject? = gifts[id]

    /** Lucky-gift progress by member id and gift id: how many sent towards the current bar. */
    private class Progress(val recordId: Long, var sent: Int, val endsAt: Long)

    private val progress = HashMap<String, Progress>()
    private var nextRecordId = 1L

    /** Gifts sent, one line each: "from -> to: gift x count". */
    val sentGifts: MutableList<String> = ArrayList()

    /** Orders by id: member, sku, pay method, and whether they were paid. */
    class Order(val id: String, val memberId: String, val sku: String, val payFunc: String, var paid: Boolean = false)

    val orders: MutableMap<String, Order> = LinkedHashMap()

    /** Members who were already offered the daily first-visit pack, by "memberId/day". */
    private val dailyOffers = HashSet<String>()

    fun install(routes: MutableMap<String, (ApiRequest) -> Any?>) {
        routes["GET /member-asset/v1/coin_count"] = { req -> coinCount(member(req)) }
        routes["GET /gift/v1/list"] = { req -> giftList(member(req)) }
        routes["GET /gift/v1/progress_bar"] = { req -> progressBar(member(req), req.param("gift_id")?.toIntOrNull()) }
        routes["POST /gift/v1/send"] = { req -> sendGift(member(req), req) }
        routes["GET /pay/v1/products"] = { req -> products(member(req), req.param("category"), req.param("action")) }
        routes["GET /pay/v1/pay_funcs"] = { seed.getAsJsonArray("pay_funcs").deepCopy() }
        routes["POST /pay/v1/order"] = { req -> createOrder(member(req), req) }
        routes["POST /pay/v1/google/verify"] = { req ->
            val order = orders[req.param("order_id")] ?: throw ApiError(30004, "order not found")
            if (order.memberId != member(req)) throw ApiError(30004, "order not found")
            // Only Google Play could confirm the token; the stand-in cannot, so nothing is paid.
            throw ApiError(30003, "The purchase could not be verified")
        }
    }

    private fun member(req: ApiRequest): String =
        state.memberByToken(req.token())?.get("member_id")?.asString ?: throw ApiError(10001, "not logged in")

    private fun coinCount(memberId: String) = JsonObject().apply {
        addProperty("coin", coins[memberId] ?: 0L)
        addProperty("video_card_count", "0")
        addProperty("random_match_card", "0")
    }

    private fun giftList(memberId: String): JsonObject {
        val boxes = JsonArray()
        seed.getAsJsonArray("gift_boxes").forEach { element ->
            val box = element.asJsonObject
            boxes.add(JsonObject().apply {
                addProperty("id", box.get("id").asString)
                addProperty("name", box.get("name").asString)
                addProperty("is_lucky", box.get("is_lucky").asBoolean)
                addProperty("is_backpack", false)
                add("gifts", JsonArray().apply {
                    box.getAsJsonArray("gift_ids").forEach { id -> gifts[id.asInt]?.let { add(giftView(it)) } }
                })
            })
        }
        val packageGifts = JsonArray()
        backpack[memberId].orEmpty().filterValues { it > 0 }.forEach { (id, count) ->
            gifts[id]?.let { packageGifts.add(giftView(it).apply { addProperty("have_count", count) }) }
        }
        return JsonObject().apply {
            add("boxes", boxes)
            add("package_gifts", packageGifts)
        }
    }

    private fun giftView(gift: JsonObject): JsonObject = gift.deepCopy().apply { remove("progress_target") }

    private fun progressBar(memberId: String, giftId: Int?): JsonObject {
        val gift = gifts[giftId] ?: throw ApiError(40001, "gift not found")
        val target = gift.get("progress_target")?.asInt
        return JsonObject().apply {
            addProperty("gift_id", giftId)
            addProperty("show", target != null)
            if (target != null) add("progress_bar_info", progressInfo(memberId, giftId!!, target, false))
        }
    }

    /** The current bar of [giftId]; a finished or expired bar is replaced by a new one. */
    private fun progressInfo(memberId: String, giftId: Int, target: Int, isNew: Boolean): JsonObject {
        val now = System.currentTimeMillis()
        val bar = progress["$memberId/$giftId"]
        return JsonObject().apply {
            addProperty("record_id", bar?.recordId ?: 0L)
            addProperty("is_new_bar", isNew)
            addProperty("send_num", bar?.sent ?: 0)
            addProperty("target_num", target)
            addProperty("last_seconds", bar?.let { ((it.endsAt - now) / 1000).coerceAtLeast(0) } ?: 0L)
        }
    }

    private fun sendGift(memberId: String, req: ApiRequest): JsonObject {
        val gift = gifts[req.param("gift_id")?.toIntOrNull()] ?: throw ApiError(40001, "gift not found")
        val giftId = gift.get("id").asInt
        val count = req.param("count")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val targets = req.param("target_ids").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (targets.isEmpty()) throw ApiError(40002, "no target")
        targets.forEach { if (!state.members.containsKey(it)) throw ApiError(10002, "member not found") }
        val total = count * targets.size
        if (req.param("have") == "1") {
            val owned = backpack.getOrPut(memberId) { LinkedHashMap() }
            val have = owned[giftId] ?: 0
            if (have < total) throw ApiError(40003, "Not enough gifts in the backpack")
            owned[giftId] = have - total
        } else {
            val cost = gift.get("price").asLong * total
            val balance = coins[memberId] ?: 0L
            if (balance < cost) throw ApiError(40004, "Not enough coins")
            coins[memberId] = balance - cost
        }
        targets.forEach { sentGifts.add("$memberId -> $it: $giftId x $count") }
        // A gift sent in a chat is a message of that chat.
        if (req.param("from") == "conversation") targets.forEach { msg.sendGift(memberId, it, gift, count) }

        val response = JsonObject()
        gift.get("progress_target")?.asInt?.let { target ->
            val key = "$memberId/$giftId"
            val now = System.currentTimeMillis()
            var bar = progress[key]
            val isNew = bar == null || bar.sent >= target || bar.endsAt <= now
            if (isNew) {
                bar = Progress(nextRecordId++, 0, now + 3600_000L)
                progress[key] = bar
            }
            bar!!.sent = (bar.sent + total).coerceAtMost(target)
            response.add("progress_bar_info", progressInfo(memberId, giftId, target, isNew))
        }
        response.addProperty("is_continuous", false)
        return response
    }

    private fun products(memberId: String, category: String?, action: String?): JsonObject {
        val kind = category ?: "coin"
        val list = seed.getAsJsonObject("products").getAsJsonArray(kind)?.deepCopy() ?: throw ApiError(30001, "unknown category")
        // The first visit of the day to "mine" offers the coin pack once; later visits get nothing.
        val offered = action != "first_at_mine_page_today" ||
            dailyOffers.add("$memberId/${System.currentTimeMillis() / 86_400_000L}")
        list.forEach { it.asJsonObject.remove("price_cents") }
        val lastPay = orders.values.lastOrNull { it.memberId == memberId }?.payFunc
        return JsonObject().apply {
            addProperty("category", kind)
            addProperty("coin_count", coins[memberId] ?: 0L)
            addProperty("first_pay", orders.values.none { it.memberId == memberId && it.paid })
            addProperty("action", action)
            addProperty("last_pay_func", lastPay ?: "google_play")
            add("products", if (offered) list else JsonArray())
            if (kind == "vip") add("svip_products", seed.getAsJsonObject("products").getAsJsonArray("svip").deepCopy()
                .onEach { it.asJsonObject.remove("price_cents") })
        }
    }

    private fun createOrder(memberId: String, req: ApiRequest): JsonObject {
        val sku = req.param("sku") ?: throw ApiError(30001, "no product")
        val known = seed.getAsJsonObject("products").entrySet().any { (_, list) ->
            list.asJsonArray.any { it.asJsonObject.get("sku").asString == sku }
        }
        if (!known) throw ApiError(30001, "unknown product")
        val payFunc = req.param("pay_func") ?: "google_play"
        if (seed.getAsJsonArray("pay_funcs").none { it.asJsonObject.get("pay_func").asString == payFunc }) {
            throw ApiError(30002, "unknown pay method")
        }
        val order = Order("order-${orders.size + 1}", memberId, sku, payFunc)
        orders[order.id] = order
        return JsonObject().apply {
            addProperty("order_id", order.id)
            addProperty("product_id", sku)
            if (payFunc != "google_play") addProperty("pay_url", "/web/pay?order_id=${order.id}")
        }
    }
}
