package memberpanel

import app.model.PageType
import com.core.common.bean.member.Member
import panels.GiftMemberPanel

/** Forwards the gift panel's one-receiver calls to the member panel its host set. */
class MemberPanelDelegate {
    private var panel: GiftMemberPanel? = null
    private var type: PageType = PageType.PARTY

    fun setPanel(panel: GiftMemberPanel?) {
        this.panel = panel
    }

    fun setPanelType(type: PageType) {
        this.type = type
    }

    fun <T : Member> showPanel(target: T?) {
        panel?.showMember(target, type)
    }

    fun hide() {
        panel?.hidePanel()
    }
}
