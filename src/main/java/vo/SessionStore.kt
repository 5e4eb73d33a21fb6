package vo

/** The account the ZY IM client is signed in as (null when signed out). */
object SessionStore {
    @Volatile
    private var current: String? = null

    fun setUid(uid: String?) {
        current = uid
    }

    fun getUid(): String? = current
}
