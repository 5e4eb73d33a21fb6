package com.quararo.swipe

import statepage.StateConfig

/**
 * No-op config callback that leaves the state page's settings unchanged.
 */
internal object EmptyConsumerOne : (StateConfig) -> Unit {
    override fun invoke(item: StateConfig) {}
}
