package push

import storage.PrefStore

/** Keeps the background image URL of push pages, as sent by the server. */
object PushBackgroundStore {
    private const val KEY = "push_bg_url"

    fun setBgUrl(url: String?) {
        PrefStore.getInstance().putString(KEY, url)
    }
}
