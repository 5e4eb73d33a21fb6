package imtype

/**
 * 通知消息的类型 (IMMsg.notificationType); no code sets or reads an entry yet.
 */
enum class NotificationType
