package setpassword

import com.core.common.utils.ToastUtils
import session.SessionManager

/**
 * Runs the password and account-deletion requests for a settings page. A failure shows its message;
 * a success tells the view (a new password is also noted on the session's member).
 */
class SetPasswordPresenter(private val model: SetPasswordModel, private val view: SetPasswordView) {

    fun setPassword(oldPassword: String?, newPassword: String?) {
        model.setPassword(oldPassword, newPassword) { success, msg ->
            if (!success) {
                ToastUtils.show(msg)
                return@setPassword
            }
            val member = SessionManager.getMember()
            member.is_set_password = true
            SessionManager.setMember(member)
            view.onSetPassword()
        }
    }

    fun unRegisterMember() {
        model.unRegisterMember { success, msg ->
            if (success) view.onUnRegisterMember() else ToastUtils.show(msg)
        }
    }
}
