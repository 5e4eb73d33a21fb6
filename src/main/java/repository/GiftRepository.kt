package repository

import a5.ApiClient
import com.business.gift.panel.bean.GiftResponse
import com.core.common.bean.member.response.GiftProgressBarResponse
import com.google.gson.Gson
import logging.Logger
import member.repository.MemberRepository
import network.request

/**
 * What the gift panel loads: the gift boxes (the last list of each scene is kept, and answers
 * when the server cannot), the coin balance and lucky-gift progress.
 */
class GiftRepository {

    /**
     * [cb] gets (success, code, message, boxes). Every answer is a fresh copy, as the panel adds
     * its backpack box to it.
     */
    fun getLocalGiftList(loadBy: String?, cb: (Boolean, Int, String?, GiftResponse?) -> Unit) {
        ApiClient.create(GiftApi::class.java).giftList(loadBy).request {
            onSuccess { _, data ->
                cache[loadBy] = gson.toJson(data)
                cb(true, 0, null, copy(loadBy))
            }
            onApiError { _, result ->
                Logger.w(TAG, "getLocalGiftList :: ${result?.code} ${result?.error}")
                val cached = copy(loadBy)
                cb(cached != null, result?.code ?: -1, result?.error, cached)
            }
            onFailure { _, t ->
                Logger.w(TAG, "getLocalGiftList :: ${t?.message}")
                val cached = copy(loadBy)
                cb(cached != null, -1, t?.message, cached)
            }
        }
    }

    /** The coin balance: [cb] gets (success, coins). */
    fun roseCounts(cb: (Boolean, Long) -> Unit) {
        MemberRepository.getCoinCount { success, count -> cb(success, count?.coin ?: 0L) }
    }

    fun getProgressBar(giftId: Int?, boxId: Int?, cb: (Boolean, GiftProgressBarResponse?) -> Unit) {
        ApiClient.create(GiftApi::class.java).progressBar(giftId, boxId).request {
            onSuccess { _, data -> cb(true, data) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }

    private fun copy(loadBy: String?): GiftResponse? =
        cache[loadBy]?.let { gson.fromJson(it, GiftResponse::class.java) }

    companion object {
        private const val TAG = "GiftRepository"
        private val gson = Gson()
        private val cache = HashMap<String?, String>()
    }
}
