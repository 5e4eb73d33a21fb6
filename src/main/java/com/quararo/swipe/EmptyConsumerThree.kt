package com.quararo.swipe

import statepage.StateConfig

/**
 * Does nothing with the config, keeping the page's default settings.
 */
internal object EmptyConsumerThree : (StateConfig) -> Unit {
    override fun invoke(item: StateConfig) {}
}
