/*
 * Fills a tracking parameter map; a null target user id is written as an empty string.
 */
package app.live.api

/**
 * 埋点参数：目标用户与错误类型。
 */
class NotRequestNetTracker(
    private val targetUserId: String?
) : Function1<HashMap<String, String>, Unit> {

    override fun invoke(p1: HashMap<String, String>) {
        p1["targetUserId"] = targetUserId ?: ""
        p1["error"] = "not_request_net"
    }
}
