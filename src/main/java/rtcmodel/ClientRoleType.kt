package rtcmodel

/**
 * 用户角色: a broadcaster publishes, an audience member only receives.
 */
enum class ClientRoleType(val value: Int) {
    BROADCASTER(1),
    AUDIENCE(2)
}
