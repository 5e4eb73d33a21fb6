package v3

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Signs what a request must not carry in clear (the area code and phone number of the captcha and
 * login requests): AES with the key of the [SignType], Base64 encoded. The server decrypts it with
 * the same key.
 */
object SignHelper {

    enum class SignType(val key: String) {
        MEMBER("oioilive.member!")
    }

    fun sign(message: String, type: SignType): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(type.key.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.getEncoder().encodeToString(cipher.doFinal(message.toByteArray(Charsets.UTF_8)))
    }
}
