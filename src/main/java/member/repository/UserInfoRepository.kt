package member.repository

import a5.ApiClient
import com.core.common.bean.member.request.UpdateUserInfoRequest
import com.core.common.utils.getAppContext
import network.ErrorMessages
import network.request

/**
 * Saves the current member's profile edits on the server. Callbacks get the outcome and, on failure,
 * the text to show (also shown as a toast).
 */
class UserInfoRepository {

    /** Saves the fields the request carries (null fields stay as they are). */
    fun updateUserInfo(request: UpdateUserInfoRequest, cb: (Boolean, String?) -> Unit) = update(request, null, cb)

    /** Saves exactly the named fields, so an empty value clears the field. */
    fun updateUserInfoFields(request: UpdateUserInfoRequest, fields: List<String>, cb: (Boolean, String?) -> Unit) =
        update(request, fields.joinToString(","), cb)

    fun updateLanguages(languages: List<String>, cb: (Boolean, String?) -> Unit) {
        ApiClient.create(MemberApi::class.java).updateLanguages(languages.joinToString(",")).request(showError = true) {
            onSuccess { _, _ -> cb(true, null) }
            onApiError { _, result -> cb(false, result?.error) }
            onFailure { _, t -> cb(false, ErrorMessages.message(getAppContext(), t)) }
        }
    }

    private fun update(request: UpdateUserInfoRequest, fields: String?, cb: (Boolean, String?) -> Unit) {
        ApiClient.create(MemberApi::class.java).updateInfo(request, fields).request(showError = true) {
            onSuccess { _, _ -> cb(true, null) }
            onApiError { _, result -> cb(false, result?.error) }
            onFailure { _, t -> cb(false, ErrorMessages.message(getAppContext(), t)) }
        }
    }
}
