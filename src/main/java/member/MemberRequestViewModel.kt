/*
 * Publishes the signed-in member, fetching it from the network once and afterwards serving it from
 * SessionManager. A stored preference flag records that the fetch succeeded, so start() fetches
 * only while the flag is false. resume() always republishes the session copy.
 */
package member

import androidx.lifecycle.MutableLiveData
import api.MemberInfoApiImpl
import base.BaseViewModel
import com.core.common.bean.member.Member
import storage.PrefStore as PrefsHelper
import session.SessionManager

/**
 * 公共-用户信息共享请求页
 */
class MemberRequestViewModel : BaseViewModel() {
    val memberLiveData = MutableLiveData<Member>()

    override fun start() {
        super.start()
        loadMember(PrefsHelper.getInstance().getBoolean("is_requested_member", false))
    }

    override fun resume() {
        super.resume()
        loadMember()
    }

    fun loadMember(memberSharedReceived: Boolean = true) {
        if (memberSharedReceived) {
            // Nothing is requested here; observers get whatever member the session currently
            // holds.
            memberLiveData.postValue(SessionManager.getInstance().getMember())
        } else {
            // The fetched member is stored in the session and published here.
            MemberInfoApiImpl().getMemberInfo(
                SessionManager.getMemberId()
            ) { member ->
                if (member != null) {
                    SessionManager.getInstance().setMember(member)
                    memberLiveData.postValue(member)
                    // The flag is set only after a non-null member arrives, so a failed fetch is
                    // tried again on the next start().
                    PrefsHelper.getInstance().putBoolean("is_requested_member", true)
                }
            }
        }

    }

    companion object
}
