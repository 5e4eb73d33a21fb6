// Stands in for the backend's sign-in service (part of the API server stand-in, see ApiServer.kt):
// verification codes sent by SMS or mail, login with a code, and the country list of the sign-in page.
// The SMS/mail gateway is its log: each code is printed and kept, readable through lastCode(account).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

class LoginService(private val state: ServerState) {

    private class SentCode(val code: String, val expiresAt: Long)

    /** Codes by account: an email, or a phone as its digits with the area code ("2010000001"). */
    private val codes = HashMap<String, SentCode>()

    /** What the SMS/mail stand-in delivered, one line a message. */
    val log: MutableList<String> = ArrayList()

    private val countries: JsonArray = InputStreamReader(
        LoginService::class.java.getResourceAsStream("/server/countries.json")
            ?: error("/server/countries.json not on the classpath"),
        Charsets.UTF_8,
    ).use { JsonParser.parseReader(it).asJsonArray }

    fun install(routes: MutableMap<String, (ApiRequest) -> Any?>) {
        routes["GET /members/v1/country_list"] = { req -> countryList(req.header("request-header")) }
        routes["POST /members/v1/captcha"] = { req -> sendCode(req); null }
        routes["POST /members/v1/login"] = { req -> login(req) }
    }

    /** The last code sent to [account] (an email, or "2010000001" for +20 10000001), or null. */
    fun lastCode(account: String): String? = synchronized(state) { codes[account]?.code }

    /** All countries, with the one of the device (the "country" of the request header) as hit_target. */
    private fun countryList(requestHeader: String?): JsonObject {
        val country = try {
            requestHeader?.let { JsonParser.parseString(it).asJsonObject.get("country")?.asString }
        } catch (e: Exception) {
            null
        }
        return JsonObject().apply {
            add("list", countries.deepCopy())
            add("hit_target", countries.firstOrNull { it.asJsonObject.get("short_name").asString == country })
        }
    }

    /** scene / login_type 1: the email in "token"; otherwise the phone in "sign" (area code + number). */
    private fun account(req: ApiRequest, type: String?): String {
        if (type == "1") {
            val email = req.param("token")?.trim()
            if (email.isNullOrEmpty() || !email.contains('@')) throw ApiError(20004, "Please enter a valid email address")
            return email.lowercase()
        }
        val phone = req.param("sign")?.let { unsign(it) }?.filter { it.isDigit() }
        if (phone.isNullOrEmpty() || phone == req.param("area_code")?.filter { it.isDigit() }) {
            throw ApiError(20003, "Please enter a valid phone number")
        }
        return phone
    }

    private fun sendCode(req: ApiRequest) {
        val scene = req.param("scene")
        val account = account(req, scene)
        val code = Random.nextInt(0, 10000).toString().padStart(CODE_LENGTH, '0')
        codes[account] = SentCode(code, System.currentTimeMillis() + CODE_LIFETIME_MS)
        val line = "${if (scene == "1") "mail" else "sms"} to $account: your verification code is $code"
        log.add(line)
        println("[ApiServer] $line")
    }

    /** With the right code: the member of the account (a new one the first time) with its token. */
    private fun login(req: ApiRequest): JsonObject {
        val type = req.param("login_type")
        val account = account(req, type)
        val sent = codes[account]
        if (sent == null || sent.expiresAt < System.currentTimeMillis()) {
            codes.remove(account)
            throw ApiError(20002, "The verification code has expired, please get a new one")
        }
        if (sent.code != req.param("code")) throw ApiError(20001, "Incorrect verification code")
        codes.remove(account)
        val field = if (type == "1") "email" else "phone"
        val member = state.members.values.firstOrNull { it.get(field)?.takeUnless { v -> v.isJsonNull }?.asString == account }
            ?: newMember(field, account)
        if (member.get("token")?.takeUnless { it.isJsonNull } == null) {
            member.addProperty("token", "token-${member.get("member_id").asString}")
        }
        return member
    }

    private fun newMember(field: String, account: String): JsonObject {
        var id = 5001
        while (state.members.containsKey(id.toString())) id++
        val member = JsonObject().apply {
            addProperty("id", id.toString())
            addProperty("member_id", id.toString())
            addProperty("role", 0)
            addProperty("sex", 0)
            addProperty("nickname", "User$id")
            addProperty("age", 0)
            addProperty(field, account)
            addProperty("created_at", System.currentTimeMillis())
        }
        state.members[id.toString()] = member
        return member
    }

    /** Reverses v3.SignHelper.sign: AES with the member key, Base64. */
    private fun unsign(sign: String): String? = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(v3.SignHelper.SignType.MEMBER.key.toByteArray(Charsets.UTF_8), "AES"))
        String(cipher.doFinal(Base64.getDecoder().decode(sign)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val CODE_LENGTH = 4
        const val CODE_LIFETIME_MS = 5 * 60 * 1000L
    }
}
