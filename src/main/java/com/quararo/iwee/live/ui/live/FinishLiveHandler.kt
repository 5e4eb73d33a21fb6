/*
 * Closes the live screen by calling finishLiveFragment on the held fragment.
 */
package com.quararo.iwee.live.ui.live

internal class FinishLiveHandler(private val fragment: LiveFragment) : () -> Unit {
    override fun invoke() {
        fragment.finishLiveFragment()
    }
}
