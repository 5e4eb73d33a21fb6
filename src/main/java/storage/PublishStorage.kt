package storage

import com.google.gson.Gson
import com.quararo.moment.data.PublishStorageBean

/**
 * The moment draft (text, picked images, video path), kept as JSON in the key-value store until it
 * is published or discarded.
 */
object PublishStorage {
    private const val KEY = "moment_publish_draft"

    fun save(bean: PublishStorageBean?) {
        PrefStore.getInstance().putString(KEY, Gson().toJson(bean))
    }

    fun load(): PublishStorageBean? =
        PrefStore.getInstance().getString(KEY)?.let { Gson().fromJson(it, PublishStorageBean::class.java) }

    fun clear() {
        PrefStore.getInstance().remove(KEY)
    }
}
