package imtype

/**
 * IM 连接状态, shared by the RongCloud adapter (app/im) and the ZY adapter (dorritra).
 */
enum class ConnectionStatus {
    UNLOGIN,
    LOGINING,
    LOGINED,
    TOKEN_INCORRECT,
    FORBIDDEN,
    KICK_BY_OTHER_CLIENT,
    KICKOUT,
    NET_BROKEN,
    SIGN_OUT,
    SUSPEND,
    TIMEOUT,
    INVALID
}
