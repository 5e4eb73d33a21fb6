package panels

import app.model.PageType
import com.core.common.bean.member.Member

/** Shows the one member a gift goes to, above the gift panel. */
interface GiftMemberPanel {
    fun showMember(member: Member?, type: PageType)

    fun hidePanel()
}
