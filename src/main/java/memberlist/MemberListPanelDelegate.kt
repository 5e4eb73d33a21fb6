package memberlist

import app.model.PageType
import com.core.common.bean.member.Member
import panels.GiftMemberListPanel

/** Forwards the gift panel's several-receivers calls to its member list panel. */
class MemberListPanelDelegate {
    private var panel: GiftMemberListPanel? = null

    fun setPanel(panel: GiftMemberListPanel?) {
        this.panel = panel
    }

    fun setPanelType(type: PageType) {
        panel?.panelType = type
    }

    fun <T : List<Member>?> showPanel(target: T?) {
        panel?.showMembers(target)
    }

    fun hide() {
        panel?.hidePanel()
    }
}
