package helpers

import java.util.Locale

object LanguageUtils {
    /** The app's language code, e.g. "en". */
    fun getLanguage(): String = Locale.getDefault().language
}
