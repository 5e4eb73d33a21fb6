package setpassword

import base.BaseViewModel

/** The settings pages' view model: they keep no state of their own beyond loading. */
class SetPasswordViewModel : BaseViewModel()
