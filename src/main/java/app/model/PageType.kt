/*
 * Page kinds, each carrying the string name that pageName returns.
 */
package app.model

enum class PageType(val pageName: String) {
    PARTY("party"),                 // 派对
    CONVERSATION("conversation"),   // 会话
    LIVEROOM("live_room")           // 直播间
}
