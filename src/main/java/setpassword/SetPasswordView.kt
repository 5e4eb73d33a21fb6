package setpassword

/** What the password and account-deletion pages hear back from SetPasswordPresenter. */
interface SetPasswordView {
    fun onSetPassword()
    fun onUnRegisterMember()
}
