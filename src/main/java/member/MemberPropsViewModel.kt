/*
 * Loads the user's props from MemberRepository and exposes the list for one of five categories as
 * a list state, plus the outcome of a change request. The UI sends events through dispatch, which
 * loads at once, clears the list and reloads after one second, or forwards a change to the
 * repository. Every list update is a copy of the current state, so resetState must give state a
 * value before a load reply arrives.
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

class MemberPropsViewModel : BaseViewModel() {

    /**
     * Events the screen passes to dispatch; ChangeIntent carries the same arguments as
     * changeProps.
     */
    sealed class ViewIntent {
        object LoadIntent : ViewIntent()

        object RefreshIntent : ViewIntent()

        data class ChangeIntent(val fromId: Int, val propsBean: MemberPropsBean?) : ViewIntent()
    }

    /**
     * Read inside the load callback rather than when the request is sent, so a setCategory call
     * made before the reply arrives decides which list is picked.
     */
    private var category = 0 // 0 免费卡 1 头像框 2 聊天气泡 3 进场横幅 4 进场座驾

    private val state: MutableLiveData<ListState<MemberPropsBean>> = MutableLiveData()
    /**
     * Pairs the change outcome with the bean that was sent, so an observer knows which item the
     * result belongs to.
     */
    private val changeResult: MutableLiveData<kotlin.Pair<Boolean, MemberPropsBean?>> = MutableLiveData()

    private fun reloadProps() {
        loadProps()
    }

    override fun resetState() {
        super.resetState()
        // Starting value with refreshing on; the later copy calls build on it.
        state.setValue(ListState(isRefreshing = true))
    }

    fun changeProps(fromId: Int, propsBean: MemberPropsBean?) {
        // A null bean gives a null request, which is still passed on to the repository.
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

                // On failure the current list is kept and only the flags change; with no prior
                // state value, copy is skipped and null is stored.
                state.setValue(
                    state.value?.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isEmpty = false,
                        isError = true
                    )
                )

            } else {
                // Example: category 2 gives chat_bubble_list, while any value outside 0 to 4, such
                // as 7 or -1, falls back to avatar_frame_list.
                val list: List<MemberPropsBean>? = when (category) {
                    0 -> data?.free_card_list

                    1 -> data?.avatar_frame_list

                    2 -> data?.chat_bubble_list

                    3 -> data?.enter_bar_list

                    4 -> data?.enter_car_list

                    else -> data?.avatar_frame_list
                }
                // Null and empty lists both lead to the empty state with a cleared list.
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
                    // The non-empty case sets isLoaded and leaves isLoading as it was in the
                    // copied state.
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

    fun dispatch(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.LoadIntent -> {
                loadProps()
            }

            is ViewIntent.RefreshIntent -> {
                // The list is cleared and refreshing shown straight away; the reload itself starts
                // 1000 ms later through DelayedRunner.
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

            is ViewIntent.ChangeIntent -> {
                changeProps(intent.fromId, intent.propsBean)
            }
        }
    }

    fun setCategory(category: Int) {
        this.category = category
    }
}
