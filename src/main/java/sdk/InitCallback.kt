package sdk

/** Called by the ZY IM client when its sign-in failed and it wants its configuration fetched again. */
interface InitCallback {
    fun onInit()
}
