package constants

/**
 * The home tabs by the names the server's tab list (pref "pre_local_user_tab_list") and the landing
 * page (pref "pre_local_user_landing_page") use.
 */
enum class TabType(val value: String) {
    MINE_TAB("mine"),
    VIDEO_LIST_TAB("videoList"),
    MESSAGE_TAB("msg"),
    PARTY_LIST_TAB("partyList"),
    MOMENT_LIST_TAB("momentList"),
    SWIPE_LIST_TAB("femaleList"),
}
