package storage

import android.content.Context
import android.content.SharedPreferences
import com.core.common.utils.AppContextHolder

/**
 * The app's key-value store over SharedPreferences. The default store holds the app's settings and
 * cached answers; the global store is a second file. The Context comes from AppContextHolder, so
 * the store is usable once the application has set it.
 */
class PrefStore private constructor(private val fileName: String) {

    private val prefs: SharedPreferences by lazy {
        AppContextHolder.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    fun getString(key: String): String? = prefs.getString(key, null)

    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun getStringOrDefault(key: String, default: String): String = getString(key, default)

    fun getStringOrNull(key: String): String? = getString(key)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        private val default = PrefStore("app_prefs")
        private val global = PrefStore("app_prefs_global")

        @JvmStatic
        fun getInstance(): PrefStore = default

        @JvmStatic
        fun getDefault(): PrefStore = default

        @JvmStatic
        fun get(): PrefStore = default

        @get:JvmName("instanceProperty")
        val instance: PrefStore get() = default

        @JvmStatic
        fun getGlobal(): PrefStore = global
    }
}
