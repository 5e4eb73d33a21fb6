/*
 * A no-op StateConfig callback: invoking it leaves the given config untouched.
 */
package com.quararo.swipe

import com.core.uikit.view.statepage.StateConfig

internal object EmptyConsumerOne : (StateConfig) -> Unit {
    override fun invoke(item: StateConfig) {}
}
