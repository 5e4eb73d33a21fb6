package setpassword

import a5.ApiClient
import com.core.common.utils.getAppContext
import member.repository.MemberApi
import network.ErrorMessages
import network.request

/**
 * Sets the login password and deletes the account on the server. Callbacks get the outcome and, on
 * failure, the text to show.
 */
class SetPasswordModel {
    /** Both passwords come encrypted (v3.SignHelper, MEMBER); oldPassword is null when none is set yet. */
    fun setPassword(oldPassword: String?, newPassword: String?, cb: (Boolean, String?) -> Unit) {
        ApiClient.create(MemberApi::class.java).setPassword(oldPassword, newPassword).request {
            onSuccess { _, _ -> cb(true, null) }
            onApiError { _, result -> cb(false, result?.error) }
            onFailure { _, t -> cb(false, ErrorMessages.message(getAppContext(), t)) }
        }
    }

    fun unRegisterMember(cb: (Boolean, String?) -> Unit) {
        ApiClient.create(MemberApi::class.java).unregister().request {
            onSuccess { _, _ -> cb(true, null) }
            onApiError { _, result -> cb(false, result?.error) }
            onFailure { _, t -> cb(false, ErrorMessages.message(getAppContext(), t)) }
        }
    }
}
