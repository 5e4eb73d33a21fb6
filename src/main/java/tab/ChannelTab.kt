package tab

/** Home tabs the video list page can offer as shortcuts; [value] is the tab's tag. */
enum class ChannelTab(val value: String) {
    PARTY_LIST_TAB("partyList"),
    MOMENT_LIST_TAB("momentList")
}
