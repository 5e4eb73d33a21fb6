package config

import com.google.gson.Gson
import com.quararo.config.bean.AppConfiguration
import storage.PrefStore

/**
 * Holds the app configuration the server sends. update stores it in memory and as JSON in the
 * key-value store, so get returns the last configuration also after a restart, before the next
 * fetch. Before any configuration has arrived get returns null.
 */
object ConfigManager {
    private const val KEY = "app_configuration"

    @Volatile
    private var config: AppConfiguration? = null

    fun get(): AppConfiguration? {
        config?.let { return it }
        val json = PrefStore.getInstance().getString(KEY) ?: return null
        return Gson().fromJson(json, AppConfiguration::class.java).also { config = it }
    }

    fun update(config: AppConfiguration?) {
        this.config = config
        PrefStore.getInstance().putString(KEY, config?.let { Gson().toJson(it) })
    }
}
