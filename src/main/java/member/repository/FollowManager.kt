package member.repository

import a5.ApiClient
import com.core.common.bean.member.MemberRelationBean
import com.core.common.utils.getAppContext
import network.ErrorMessages
import network.request

/**
 * Follows, unfollows and blocks members for the current member. Callbacks get the outcome and, on
 * failure, the text to show (the server's error, or the network's message); the follow calls also
 * get the new relation, whose type is the new follow type.
 */
object FollowManager {

    fun follow(memberId: String?, cb: (Boolean, String?, MemberRelationBean?) -> Unit) {
        ApiClient.create(MemberApi::class.java).follow(memberId).request {
            onSuccess { _, relation -> cb(true, null, relation) }
            onApiError { _, result -> cb(false, result?.error, null) }
            onFailure { _, t -> cb(false, ErrorMessages.message(getAppContext(), t), null) }
        }
    }

    fun unfollow(memberId: String?, cb: (Boolean, String?, MemberRelationBean?) -> Unit) {
        ApiClient.create(MemberApi::class.java).unfollow(memberId).request {
            onSuccess { _, relation -> cb(true, null, relation) }
            onApiError { _, result -> cb(false, result?.error, null) }
            onFailure { _, t -> cb(false, ErrorMessages.message(getAppContext(), t), null) }
        }
    }

    /** block true blocks the member, false lifts the block. */
    fun blockMember(memberId: String?, block: Boolean, cb: (Boolean, String?) -> Unit) {
        ApiClient.create(MemberApi::class.java).block(memberId, if (block) 1 else 0).request {
            onSuccess { _, _ -> cb(true, null) }
            onApiError { _, result -> cb(false, result?.error) }
            onFailure { _, t -> cb(false, ErrorMessages.message(getAppContext(), t)) }
        }
    }
}
