package panels

import app.model.PageType
import com.core.common.bean.member.Member

/** A gift panel with a member (one receiver) or member list (several) panel above it. */
interface GiftPanelView {
    fun setMemberPanel(panel: GiftMemberPanel)

    fun setMemberPanelType(type: PageType)

    fun setMemberListPanel(panel: GiftMemberListPanel?)

    fun setMemberListPanelType(type: PageType)

    fun showMemberPanel()

    fun hideMemberPanel()

    fun <T : Member> showMemberPanel(target: T?)

    fun showMemberListPanel()

    fun hideMemberListPanel()

    fun <T : List<Member>?> showMemberListPanel(target: T?)
}
