/*
 * Refreshes the fragment's view model after a successful result; failures and the data are
 * ignored.
 */
package com.quararo.swipe

class RefreshAfterResult(private val fragment: TabFemaleFragment) : ((Boolean, Any?) -> Unit) {
    override fun invoke(success: Boolean, data: Any?) {
        if (success) {
            fragment.mViewModel?.refresh()
        }
    }
}
