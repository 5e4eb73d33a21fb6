package header

import android.content.Context
import android.telephony.TelephonyManager
import com.google.gson.Gson
import java.util.Locale
import java.util.TimeZone

/**
 * The device facts the server uses to pick defaults for the member (the country of the sign-in
 * screen): the SIM's country (the locale's when there is no SIM), the language and the time zone,
 * as one JSON string.
 */
object RequestHeaders {
    fun parseRequestHeader(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val locale = Locale.getDefault()
        val country = telephony?.simCountryIso?.takeIf { it.isNotEmpty() } ?: locale.country
        return Gson().toJson(
            mapOf(
                "country" to country.uppercase(Locale.ROOT),
                "language" to locale.language,
                "timezone" to TimeZone.getDefault().id
            )
        )
    }
}
