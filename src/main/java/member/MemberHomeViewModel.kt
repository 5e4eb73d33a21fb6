/*
 * Holds the member home page data as separate LiveData fields, each filled by one load method
 * through postValue, so repository and API callbacks may run off the main thread. loadMember also
 * writes the fetched member into SessionManager, and refreshMember republishes that session copy
 * without making a request.
 */
package member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import member.repository.MemberRepository as MemberApi
import api.MemberInfoApiImpl
import com.core.common.bean.commom.OperationPositionBean
import com.core.common.bean.member.Member
import com.core.common.bean.member.response.MemberItemBean
import com.core.common.bean.msg.response.InsteadMsgBean
import storage.PrefStore as PrefsHelper
import member.repository.MemberRepository
import session.SessionManager

/**
 * 会员模块-主页
 */
class MemberHomeViewModel : ViewModel() {

    val memberLiveData = MutableLiveData<Member>()
    val operationLiveData = MutableLiveData<OperationPositionBean>()
    val memberItemLiveData = MutableLiveData<MemberItemBean>()
    val coinLiveData = MutableLiveData<Long>()

    fun loadCoinCount() {
        // Only a successful response updates the coin count; a failure leaves the last value in
        // place.
        MemberApi.getCoinCount { success, data ->
            if (success) {
                coinLiveData.postValue(data?.coin)
            }
        }
    }


    fun loadMember(memberId: String?) {
        MemberInfoApiImpl().getMemberInfo(memberId) { member ->
            SessionManager.getInstance().setMember(member)
            memberLiveData.postValue(member)
        }
    }


    fun loadMemberItem() {
        // The success flag is ignored, so a failed call still posts whatever data arrives.
        MemberApi.getMemberItem { _, data -> memberItemLiveData.postValue(data) }
    }

    fun loadOperation() {
        // Like loadMemberItem, this posts the result regardless of the success flag.
        MemberApi.getOperationPosition { _, data ->
            operationLiveData.postValue(data)
        }
    }

    fun loadInsteadMsg(id:Long,callback: (InsteadMsgBean?)->Unit) {
        // Sends the id with the string stored under this preference key, which defaults to empty
        // when unset; the result goes straight to callback.
        MemberRepository.getInsteadMsg(id, PrefsHelper.getInstance().getString("pre_local_user_s_a", "")){
            callback(it)
        }
    }


    fun refreshMember() {
        memberLiveData.postValue(SessionManager.getInstance().getMember())
    }
}
