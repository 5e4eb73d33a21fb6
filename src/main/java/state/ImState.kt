package state

/** The ZY IM client's connection state. */
enum class ImState {
    UNLOGIN,
    CONNECTING,
    LOGINING,
    LOGINED,
    FAIL,
    TOKEN_INCORRECT,
    FORBIDDEN,
    KICK_BY_OTHER_CLIENT,
    NET_BROKEN,
    SIGN_OUT,
    SUSPEND,
    TIMEOUT
}
