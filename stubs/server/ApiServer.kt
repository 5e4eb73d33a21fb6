// Stands in for the app's HTTP backend (the API server behind ApiClient): a small in-memory server on
// 127.0.0.1, seeded from seed.json beside this file, answering in the app's envelope
// {"code": 0, "error": null, "data": ...}.
package server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

/** One part of a multipart/form-data body (filename null for a text part). */
class UploadedFile(val name: String, val filename: String?, val bytes: ByteArray)

/** Thrown by a handler to answer with an envelope error (HTTP 200, code != 0). */
class ApiError(val code: Int, message: String) : Exception(message)

/** One request as a handler sees it. */
class ApiRequest(
    val method: String,
    val path: String,
    private val query: Map<String, String>,
    private val form: Map<String, String>,
    val json: JsonObject?,
    private val exchange: HttpExchange,
    /** The file parts of a multipart/form-data body by part name (its text parts are in the form). */
    val files: Map<String, UploadedFile> = emptyMap(),
    private val formValues: Map<String, List<String>> = emptyMap(),
) {
    /** A parameter from the query string, the form body or the JSON body, in that order. */
    fun param(name: String): String? =
        query[name] ?: form[name] ?: json?.get(name)?.takeUnless { it.isJsonNull }?.asString

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** Every value of a repeated query or form field, such as "ids[]". */
    fun params(name: String): List<String> = formValues[name].orEmpty()

    /** The caller's session token, sent as the "token" header or parameter. */
    fun token(): String? = header("token") ?: param("token")
}

/** What the server holds: members by member_id and the app config. */
class ServerState(seed: JsonObject) {
    val members: MutableMap<String, JsonObject> = LinkedHashMap()
    var config: JsonObject = seed.getAsJsonObject("config")
    /** Files members uploaded (album, feedback, moments, chat pictures) by the "/static/..." path they are served under. */
    val files: MutableMap<String, ByteArray> = LinkedHashMap()
    /** The party room a member (by id) is in now, as party_info (set by PartyService); null when in none. */
    var partyInfo: (String) -> JsonObject? = { null }

    init {
        seed.getAsJsonArray("members").forEach {
            val member = it.asJsonObject
            members[member.get("member_id").asString] = member
        }
    }

    fun memberByToken(token: String?): JsonObject? =
        if (token.isNullOrEmpty()) null
        else members.values.firstOrNull { it.get("token")?.takeUnless { t -> t.isJsonNull }?.asString == token }

    /** A member as others see it: without the session token and phone number. */
    fun publicView(member: JsonObject): JsonObject = member.deepCopy().apply {
        remove("token")
        remove("phone")
        partyInfo(member.get("member_id").asString)?.let { add("party_info", it) }
    }
}

class ApiServer(seedResource: String = "/server/seed.json") {
    private val gson = Gson()
    val state = ServerState(
        InputStreamReader(
            ApiServer::class.java.getResourceAsStream(seedResource)
                ?: error("seed data $seedResource not on the classpath"),
            Charsets.UTF_8,
        ).use { JsonParser.parseReader(it).asJsonObject }
    )

    /** "METHOD /path" -> handler; the handler's return value becomes the envelope's data. */
    val routes: MutableMap<String, (ApiRequest) -> Any?> = LinkedHashMap()

    private var server: HttpServer? = null

    /** Verification codes, login and the country list (Login.kt). */
    val login = LoginService(state)

    /** Conversations and chat messages, and their delivery through ImRelay (Msg.kt). */
    val msg = MsgService(state)

    /** Coins, gifts, products and orders (Commerce.kt). */
    val commerce = CommerceService(state, msg)

    /** Profiles, follows, blocks, visits, settings, props, feedback and reports (Member.kt). */
    val member = MemberService(state, commerce)

    /** Anchors' video list, 1v1 call records and call reports (Live.kt). */
    val live = LiveService(state, commerce, msg, member)

    /** Home page settings, invites, VIP daily coins, the female list and moments (Home.kt). */
    val home = HomeService(state, member, commerce)

    /** Party and cp rooms: who is in them and on which seat, and their chat rooms (Party.kt). */
    val party = PartyService(state, member, commerce)

    /** The last verification code sent to an email or phone ("2010000001" for +20 10000001). */
    fun lastCode(account: String): String? = login.lastCode(account)

    init {
        login.install(routes)
        msg.install(routes)
        commerce.install(routes)
        member.install(routes)
        live.install(routes)
        home.install(routes)
        party.install(routes)
        routes["GET /config/v1/app"] = { state.config }
        // The risk service: one umid a device, from its device token (the security SDK's session).
        routes["POST /risk/v1/device_token"] = { req ->
            val device = req.param("device_token")?.takeIf { it.isNotEmpty() } ?: throw ApiError(20005, "no device token")
            JsonObject().apply { addProperty("umid", java.util.UUID.nameUUIDFromBytes(device.toByteArray()).toString()) }
        }
        routes["GET /members/v1/info"] = { req ->
            val memberId = req.param("member_id")
            if (!memberId.isNullOrEmpty()) {
                val member = state.members[memberId] ?: throw ApiError(10002, "member not found")
                if (member == state.memberByToken(req.token())) member else state.publicView(member)
            } else {
                state.memberByToken(req.token()) ?: throw ApiError(10001, "not logged in")
            }
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. "http://127.0.0.1:41234/". */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        ImRelay.links = { absoluteUrls(it, "127.0.0.1:${http.address.port}") }
        return "http://127.0.0.1:${http.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        server = null
        live.close()
    }

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod == "GET" && exchange.requestURI.path.startsWith("/static/")) return serveFile(exchange)
        val envelope = JsonObject()
        var status = 200
        try {
            val request = readRequest(exchange)
            val handler = routes["${request.method} ${request.path}"]
            if (handler == null) {
                status = 404
                envelope.addProperty("code", 404)
                envelope.addProperty("error", "no endpoint ${request.method} ${request.path}")
            } else {
                val data = synchronized(state) { handler(request) }
                envelope.addProperty("code", 0)
                envelope.add("data", absoluteUrls(gson.toJsonTree(data).deepCopy(), exchange.requestHeaders.getFirst("Host")))
            }
        } catch (e: ApiError) {
            envelope.addProperty("code", e.code)
            envelope.addProperty("error", e.message)
        } catch (e: Exception) {
            status = 500
            envelope.addProperty("code", 500)
            envelope.addProperty("error", e.toString())
        }
        val bytes = gson.toJson(envelope).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** A "/static/..." path: the file uploaded there, else (a picture the seed names) a plain placeholder picture. */
    private fun serveFile(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val type = when (path.substringAfterLast('.', "").lowercase()) {
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "webp" -> "image/webp"
            "gif" -> "image/gif"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        }
        // A video's still (OSS's "x-oss-process=video/snapshot") is a picture as well.
        val still = exchange.requestURI.rawQuery?.contains("video/snapshot") == true
        val kept = if (still) null else synchronized(state) { state.files[path] }
        val bytes = kept ?: placeholderPng(path).takeIf { still || type != "video/mp4" }
        exchange.responseHeaders.add("Content-Type", if (kept != null) type else "image/png")
        exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1L)
        exchange.responseBody.use { if (bytes != null) it.write(bytes) }
    }

    /** A 64x64 PNG of one plain colour (one of a few, chosen by [path], so that pictures side by side differ). */
    private fun placeholderPng(path: String): ByteArray {
        val rgb = intArrayOf(0x8A94A6, 0x9C89B8, 0x7FA7A0, 0xB59B86, 0x8FA3BF)[Math.floorMod(path.hashCode(), 5)]
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 64) for (y in 0 until 64) setRGB(x, y, rgb) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun readRequest(exchange: HttpExchange): ApiRequest {
        val bytes = exchange.requestBody.use { it.readBytes() }
        val body = bytes.toString(Charsets.UTF_8)
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val parts = if (type.startsWith("multipart/form-data")) parseMultipart(bytes, type.substringAfter("boundary=", "")) else emptyList()
        val formValues = if (type.startsWith("application/x-www-form-urlencoded")) parseFormValues(body) else emptyMap()
        return ApiRequest(
            method = exchange.requestMethod,
            path = exchange.requestURI.path,
            query = parseForm(exchange.requestURI.rawQuery),
            form = if (type.startsWith("application/x-www-form-urlencoded")) formValues.mapValues { it.value.last() }
            else parts.filter { it.filename == null }.associate { it.name to it.bytes.toString(Charsets.UTF_8) },
            json = if (type.startsWith("application/json") && body.isNotBlank()) JsonParser.parseString(body).asJsonObject else null,
            exchange = exchange,
            files = parts.filter { it.filename != null }.associateBy { it.name },
            formValues = parseFormValues(exchange.requestURI.rawQuery) + formValues,
        )
    }

    /** The parts of a multipart/form-data body. */
    private fun parseMultipart(bytes: ByteArray, boundary: String): List<UploadedFile> {
        // ISO-8859-1 keeps every byte as one char, so file contents survive the split.
        val text = String(bytes, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { raw ->
            val part = raw.removePrefix("\r\n")
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val headers = part.substring(0, headerEnd)
            val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) }
                ?: return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
            val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
            UploadedFile(name, filename, content.toByteArray(Charsets.ISO_8859_1))
        }
    }

    private fun parseForm(text: String?): Map<String, String> = parseFormValues(text).mapValues { it.value.last() }

    private fun parseFormValues(text: String?): Map<String, List<String>> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.groupBy(
            { URLDecoder.decode(it.substringBefore('='), "UTF-8") },
            { URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") },
        )

    /** Links the server holds as paths ("/web/help", any "/static/..." file) are answered as URLs on this server. */
    private fun absoluteUrls(element: JsonElement, host: String?): JsonElement {
        if (element.isJsonArray) element.asJsonArray.forEach { absoluteUrls(it, host) }
        if (element.isJsonObject) {
            val obj = element.asJsonObject
            obj.entrySet().toList().forEach { (key, value) ->
                if (value.isJsonPrimitive && value.asJsonPrimitive.isString && value.asString.startsWith("/") &&
                    (key.endsWith("_url") || key == "avatar" || value.asString.startsWith("/static/"))
                ) {
                    obj.addProperty(key, "http://$host${value.asString}")
                } else {
                    absoluteUrls(value, host)
                }
            }
        }
        return element
    }
}
