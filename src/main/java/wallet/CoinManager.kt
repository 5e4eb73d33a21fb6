package wallet

import com.core.common.bean.member.CoinCount

/** The member's last fetched coin and card counts. */
object CoinManager {
    var coinCount: CoinCount? = null
        private set

    fun update(count: CoinCount?) {
        coinCount = count
    }
}
