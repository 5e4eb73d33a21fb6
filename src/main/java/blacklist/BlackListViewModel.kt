package blacklist

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.core.common.bean.member.Member
import com.core.common.utils.ToastUtils
import member.repository.FollowManager
import member.repository.MemberRepository

/**
 * The members the current member has blocked. The list is loaded when the page starts; removing a
 * row lifts the block on the server first and drops the row only when that succeeded.
 */
class BlackListViewModel : BaseViewModel() {
    private val members = ArrayList<Member>()
    private val dataChanged = MutableLiveData(false)
    private val removeIndex = MutableLiveData(-1)
    private val showEmpty = MutableLiveData(false)

    fun blockMembers(): MutableList<Member> = members

    /** true once new rows are in blockMembers(); the page resets it after redrawing. */
    fun dataChanged(): MutableLiveData<Boolean> = dataChanged

    /** The position of the row just removed, -1 when none is pending. */
    fun removeIndex(): MutableLiveData<Int> = removeIndex

    fun showEmpty(): MutableLiveData<Boolean> = showEmpty

    override fun start() {
        super.start()
        loadingData().value = true
        MemberRepository.getBlackList { success, bean ->
            loadingData().value = false
            members.clear()
            if (success) bean?.member_list?.let { members.addAll(it) }
            dataChanged.value = true
            showEmpty.value = members.isEmpty()
        }
    }

    fun removeMember(index: Int, member: Member) {
        loadingData().value = true
        FollowManager.blockMember(member.id, false) { success, msg ->
            loadingData().value = false
            if (!msg.isNullOrEmpty()) ToastUtils.show(msg)
            if (!success) return@blockMember
            // The row is found again by member: the list may have changed while the request ran.
            val position = members.indexOfFirst { it.id == member.id }.takeIf { it >= 0 } ?: return@blockMember
            members.removeAt(position)
            removeIndex.value = position
            showEmpty.value = members.isEmpty()
        }
    }
}
