package com.business.gift.common.configuration

import config.ConfigManager

/**
 * The gift settings of the app configuration: gift_panel_style_test lists the last digits of
 * the member ids that get the vertical gift panel.
 */
class GiftConfiguration(
    var gift_panel_style_test: List<Int>? = null
) {
    companion object {
        fun getInstance(): GiftConfiguration? = ConfigManager.get()?.gift_config
    }
}
