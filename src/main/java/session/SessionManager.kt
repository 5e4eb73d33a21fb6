package session

import com.core.common.bean.member.Member
import com.core.member.event.LoginEvent
import com.core.member.event.LogoutEvent
import com.google.gson.Gson
import eventbus.EventBus
import logging.Logger
import org.greenrobot.eventbus.Subscribe
import storage.PrefStore

/**
 * The logged-in session: token, current member, and how the user logged in. Everything is kept in
 * the key-value store, so the session survives a restart; it is read back on first use.
 *
 * Logging in ([login], or [checkAutoLogin] with a stored token) posts [LoginEvent]. A
 * [LogoutEvent] posted by anyone clears the stored session.
 */
object SessionManager {
    private const val TAG = "SessionManager"
    private const val KEY_TOKEN = "session_token"
    private const val KEY_MEMBER = "session_member"
    private const val KEY_AUTH_TYPE = "session_auth_type"
    private const val KEY_CHANNEL = "session_channel"

    private val gson = Gson()
    private var loaded = false
    private var mToken: String? = null
    private var mMember: Member = Member()
    private var mAuthType: String? = null
    private var mChannel: String? = null

    init {
        EventBus.register(this)
    }

    fun getInstance(): SessionManager = this

    @Synchronized
    private fun load() {
        if (loaded) return
        loaded = true
        val store = PrefStore.getInstance()
        mToken = store.getString(KEY_TOKEN)
        mMember = store.getString(KEY_MEMBER)?.let {
            try {
                gson.fromJson(it, Member::class.java)
            } catch (e: Exception) {
                Logger.e(TAG, "load :: bad stored member : ${e.message}")
                null
            }
        } ?: Member()
        mAuthType = store.getString(KEY_AUTH_TYPE)
        mChannel = store.getString(KEY_CHANNEL)
    }

    fun isLoggedIn(): Boolean {
        load()
        return !mToken.isNullOrEmpty()
    }

    fun token(): String? {
        load()
        return mToken
    }

    /** The current member; an empty [Member] when nobody is logged in. */
    fun getMember(): Member {
        load()
        return mMember
    }

    fun getCurrentMember(): Member = getMember()
    fun currentMember(): Member = getMember()
    fun getCurrentUser(): Member = getMember()
    fun getUserInfo(): Member = getMember()

    fun currentUserId(): String? = getMember().id
    fun getMemberId(): String? = currentUserId()

    fun authType(): String? {
        load()
        return mAuthType
    }

    fun channel(): String? {
        load()
        return mChannel
    }

    /**
     * Replaces the cached member and stores it. A member without a token keeps the session's
     * token (member info answers carry none).
     */
    @Synchronized
    fun setMember(member: Member?) {
        load()
        // A member answer that arrives after the session has ended does not start it again.
        if (member == null || mToken.isNullOrEmpty()) return
        if (!member.token.isNullOrEmpty()) {
            mToken = member.token
            PrefStore.getInstance().putString(KEY_TOKEN, mToken)
        }
        mMember = member
        PrefStore.getInstance().putString(KEY_MEMBER, gson.toJson(member))
        storeHomeSettings(member)
    }

    /**
     * The server's settings for the member's home, where the home and the video list read them:
     * the tab list, the landing page and the AB groups (an absent one is removed).
     */
    private fun storeHomeSettings(member: Member) {
        val store = PrefStore.getInstance()
        store.putString("pre_local_user_tab_list", member.show_tab_list?.let { gson.toJson(it) })
        store.putString("pre_local_user_landing_page", member.landing_page)
        store.putString("pre_local_user_ab", member.ab?.let { gson.toJson(it) })
    }

    /** The member cache under its other name: memberStore().getMember() / saveMember(m). */
    fun memberStore(): SessionManager = this
    fun saveMember(member: Member?) = setMember(member)

    /**
     * Starts a session for [member] (its token is the session token) and posts [LoginEvent].
     */
    fun login(member: Member, authType: String? = null, channel: String? = null) {
        synchronized(this) {
            load()
            mToken = member.token
            mMember = member
            mAuthType = authType
            mChannel = channel
            val store = PrefStore.getInstance()
            store.putString(KEY_TOKEN, mToken)
            store.putString(KEY_MEMBER, gson.toJson(member))
            store.putString(KEY_AUTH_TYPE, authType)
            store.putString(KEY_CHANNEL, channel)
            storeHomeSettings(member)
        }
        Logger.i(TAG, "login :: member = ${member.id}")
        EventBus.post(LoginEvent())
    }

    /**
     * Reads the session back from the store; with a stored token the user is logged in again
     * and [LoginEvent] is posted. Returns whether the session is logged in.
     */
    fun checkAutoLogin(): Boolean {
        synchronized(this) {
            loaded = false
            load()
        }
        val loggedIn = isLoggedIn()
        Logger.i(TAG, "checkAutoLogin :: loggedIn = $loggedIn")
        if (loggedIn) {
            EventBus.post(LoginEvent())
        }
        return loggedIn
    }

    @Synchronized
    private fun clear() {
        loaded = true
        mToken = null
        mMember = Member()
        mAuthType = null
        mChannel = null
        val store = PrefStore.getInstance()
        store.remove(KEY_TOKEN)
        store.remove(KEY_MEMBER)
        store.remove(KEY_AUTH_TYPE)
        store.remove(KEY_CHANNEL)
        storeHomeSettings(mMember)
    }

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent) {
        Logger.i(TAG, "onLogoutEvent :: clear session")
        clear()
    }
}
