/*
 * Writes the fragment's current live_id into a click-event map. When there is no room or no id it
 * writes an empty string, so the key is always present.
 */
package com.quararo.iwee.live.ui.live

internal class AppClickLiveIdFiller(private val fragment: LiveFragment) : (HashMap<String, String>) -> Unit {
    override fun invoke(appClick: HashMap<String, String>) {
        val liveId: String = fragment.videoRoom?.live_id ?: ""
        appClick["live_id"] = liveId
    }
}
