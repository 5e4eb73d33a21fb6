/*
 * Loads the user's props from MemberRepository and exposes one category's list as a list state,
 * plus the outcome of a change request. The UI sends events through dispatch, which loads at once,
 * clears the list and reloads after one second, or forwards a change. Each list update copies the
 * current state, so resetState must give state a value before any load reply arrives.
 */
package member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.core.common.bean.ListState
import com.core.common.bean.member.request.ChangePropsRequest
import com.core.common.bean.member.response.MemberPropsBean
import com.core.common.bean.member.response.PropsBean
import member.repository.MemberRepository
import scheduler.DelayedRunner

class LegacyMemberPropsViewModel : BaseViewModel() {

    /**
     * Events the screen passes to dispatch; ChangeIntent carries the same arguments as
     * changeProps.
     */
    sealed class LegacyViewIntent {
        object LegacyLoadIntent : LegacyViewIntent()

        object LegacyRefreshIntent : LegacyViewIntent()

        data class ChangeIntent(val fromId: Int, val propsBean: MemberPropsBean?) : LegacyViewIntent()
    }

    /**
     * Read inside the load callback, not when the request is sent, so a setCategory call made
     * before the reply arrives decides which list is shown.
     */
    private var category = 0 // 0 头像框 1 进场横幅

    private val state: MutableLiveData<ListState<MemberPropsBean>> = MutableLiveData()
    /**
     * Pairs the change outcome with the bean that was sent, so an observer knows which item the
     * result applies to.
     */
    private val changeResult: MutableLiveData<kotlin.Pair<Boolean, MemberPropsBean?>> = MutableLiveData()

    private fun reloadProps() {
        loadProps()
    }

    override fun resetState() {
        super.resetState()
        // Gives state its starting value with refreshing on; the later copy calls build on it.
        state.setValue(ListState(isRefreshing = true))
    }

    fun changeProps(fromId: Int, propsBean: MemberPropsBean?) {
        // A null bean gives a null request, which is still handed to the repository.
        val request = propsBean?.let {
            ChangePropsRequest(it.gift_type, fromId, it.id)
        }
        MemberRepository.changeProps(request) {
            changeResult.setValue(Pair(it, propsBean))
        }
    }

    fun getChangeResult(): LiveData<Pair<Boolean, MemberPropsBean?>> = changeResult

    fun loadProps() {
        MemberRepository.getProps { isSuccess: Boolean, data: PropsBean? ->
            if (!isSuccess) {

                // On failure the previous list is kept and only the flags change; if state has no
                // value yet, copy is skipped and null is stored.
                state.setValue(
                    state.value?.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isEmpty = false,
                        isError = true
                    )
                )

            } else {
                // Any category other than 0 selects the entry-bar list, e.g. 1 and 5 both give
                // enter_bar_list.
                val list = if (category == 0) data?.avatar_frame_list else data?.enter_bar_list
                // Null and empty lists both end in the empty state with a cleared list.
                if (list.isNullOrEmpty()) {
                    state.setValue(
                        state.value?.copy(
                            list = mutableListOf(),
                            isLoading = false,
                            isRefreshing = false,
                            isEmpty = true,
                            isError = false
                        )
                    )
                } else {
                    state.setValue(
                        state.value?.copy(
                            list = list.toMutableList(),
                            isLoaded = true,
                            isRefreshing = false,
                            isEmpty = false,
                            isError = false
                        )
                    )
                }
            }
        }
    }

    fun getState(): LiveData<ListState<MemberPropsBean>> {
        return state
    }

    fun dispatch(intent: LegacyViewIntent) {
        when (intent) {
            is LegacyViewIntent.LegacyLoadIntent -> {
                loadProps()
            }

            is LegacyViewIntent.LegacyRefreshIntent -> {
                // The list is cleared and the refreshing flag shown at once; the actual reload
                // starts 1000 ms later.
                state.setValue(
                    state.value?.copy(
                        list = mutableListOf(),
                        isLoading = false,
                        isRefreshing = true,
                        isEmpty = false,
                        isError = false
                    )
                )
                DelayedRunner.postDelayed(1000L) {
                    reloadProps()
                }
            }

            is LegacyViewIntent.ChangeIntent -> {
                changeProps(intent.fromId, intent.propsBean)
            }
        }
    }

    fun setCategory(category: Int) {
        this.category = category
    }
}
