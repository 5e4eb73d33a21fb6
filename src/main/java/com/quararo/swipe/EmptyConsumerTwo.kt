/*
 * A no-op StateConfig callback that accepts any config and does nothing.
 */
package com.quararo.swipe

import com.core.uikit.view.statepage.StateConfig

internal object EmptyConsumerTwo : (StateConfig) -> Unit {
    override fun invoke(item: StateConfig) {}
}
