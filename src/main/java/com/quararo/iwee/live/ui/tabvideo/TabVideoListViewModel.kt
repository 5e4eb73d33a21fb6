package com.quararo.iwee.live.ui.tabvideo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.core.common.bean.member.response.MemberItemBean
import com.core.common.bean.msg.response.InsteadMsgBean
import feature.live.LiveTabRepository
import member.repository.MemberRepository
import session.SessionManager

/** The video tab's member data (its task entry) and the report of how long the tab is looked at. */
class TabVideoListViewModel : BaseViewModel() {

    private val memberItem = MutableLiveData<MemberItemBean?>()

    fun memberItemData(): LiveData<MemberItemBean?> = memberItem

    fun loadMemberItem() {
        MemberRepository.getMemberItem { success, bean ->
            if (success) memberItem.value = bean
        }
    }

    /** Reports that the tab has been shown for [seconds] s; [callback] gets the server's next report times. */
    fun reportStayTime(seconds: Long, callback: (InsteadMsgBean?) -> Unit) {
        LiveTabRepository.msgInStead(seconds * 1000, SessionManager.getMember().id, "video_list_page", callback)
    }
}
