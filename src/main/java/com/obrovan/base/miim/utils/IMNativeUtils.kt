package com.obrovan.base.miim.utils

import java.security.MessageDigest

/** The push encryption key of one sign-in: SHA-256 (hex) of the random key, the app key id and the uid. */
object IMNativeUtils {
    fun getIMKey(randomKey: String, appkeyId: String, uid: String): String =
        MessageDigest.getInstance("SHA-256").digest("$randomKey:$appkeyId:$uid".toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
