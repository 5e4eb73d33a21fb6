package xo

import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Push decryption (AES/CBC) and decompression (gzip) of the ZY IM long link. */
object ImCrypto {
    /** A 64-character key (SHA-256 hex): chars 0-31 are the AES key, 48-63 the IV. */
    fun deriveKey(realKey: String): String =
        MessageDigest.getInstance("SHA-256").digest(realKey.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    fun decrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            doFinal(data)
        }

    fun unzip(data: ByteArray): ByteArray = GZIPInputStream(ByteArrayInputStream(data)).use { it.readBytes() }
}
