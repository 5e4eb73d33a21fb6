package imtype

/**
 * 会话类型 of an IMMsg.
 */
enum class SessionType {
    ChatRoom
}
