/*
 * Writes the device model under the "model" key, replacing any earlier value.
 */
package com.quararo.swipe

import android.os.Build

internal object TrackDeviceModel : (HashMap<String, String>) -> Unit {
    override fun invoke(track: HashMap<String, String>) {
        track["model"] = Build.MODEL
    }
}
