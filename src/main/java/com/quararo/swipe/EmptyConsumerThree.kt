/*
 * A no-op StateConfig callback; the config passed in is ignored.
 */
package com.quararo.swipe

import com.core.uikit.view.statepage.StateConfig

internal object EmptyConsumerThree : (StateConfig) -> Unit {
    override fun invoke(item: StateConfig) {}
}
