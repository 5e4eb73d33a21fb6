package com.garsavo.msg.bean

import com.core.common.bean.BaseBean

/**
 * Additional data of a message.
 */
class Additional : BaseBean() {

    /**
     * Coin status of a paid message.
     */
    enum class CoinStatus(val status: Int) {
        COIN_DEFAULT(0),
        COIN_SUCCESS(1),
        COIN_FAIL(2),
        COIN_OVERDUE(3),
        COIN_STRIPPED(4)
    }
}
