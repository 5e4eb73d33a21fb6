package sdk

/** The ZY IM client's sign-in result. */
interface LoginResultCallback {
    fun onError(code: Int, str: String)

    fun onSuccess(str: String)
}
