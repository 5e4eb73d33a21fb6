/*
 * Pages the follow list or the fan list of members into a single ListState held in LiveData.
 * start() publishes a loading state and fetches the first page. After that, handleIntent turns
 * refresh, load-more and retry requests into loadPage calls, and currentPage counts the last page
 * asked for. loadPage picks the endpoint from mode at call time, and its callback builds each new
 * state by copying the current one, so start() must seed a state first; with no current value
 * every update sets null. The refresh argument of loadPage means append to the shown list, not
 * reload it.
 */
package member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.core.common.bean.ListState
import com.core.common.bean.member.Member
import com.core.common.bean.member.response.FollowListBean
import member.repository.MemberRepository
import scheduler.DelayedRunner

class FollowListViewModel : BaseViewModel() {
    /**
     * Current list state; only this class writes it, and observers get the read-only view from
     * getMembers().
     */
    private val membersLiveData = MutableLiveData<ListState<Member>>()

    /**
     * 0:关注
     * 1:粉丝
     */
    private var mode: Int = 0
    private val initialPage = 1
    /**
     * Last page requested: reset to 1 by refresh and retry, advanced by load-more, and stepped
     * back when that page fails.
     */
    private var currentPage = 1

    /**
     * Holds the most recent intent passed to handleIntent, stored before it is acted on; outside
     * code can read it but not change it.
     */
    var lastIntent: FollowListIntent? = null
        private set

    fun getMembers(): LiveData<ListState<Member>> {
        return membersLiveData
    }

    /**
     * Read on every loadPage call, so it should be set before start(); changing it later sends the
     * following pages to the other endpoint.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun start() {
        super.start()
        membersLiveData.setValue(ListState<Member>(isLoading = true))
        loadPage()
    }

    /**
     * Fetches one page and turns the result into a new state inside the callback. With refresh
     * false the page replaces the list; with refresh true it is appended to the rows already
     * shown.
     */
    fun loadPage(page: Int = initialPage, refresh: Boolean = false) {
        val callback =
            { success: Boolean, bean: FollowListBean? ->
                if (success) {
                    // A missing body is treated like an empty page.
                    val newMembers = bean?.member_list ?: emptyList()
                    if (newMembers.isEmpty()) {
                        // An empty extra page keeps a copy of the rows already shown and leaves
                        // isEmpty false, so the list is not shown as empty; currentPage is not
                        // rolled back here.
                        if (refresh) {
                            membersLiveData.setValue(
                                membersLiveData.value?.let { it ->
                                    it.copy(
                                        list = membersLiveData.value?.list?.toMutableList(),
                                        isLoaded = false,
                                        isLoading = false,
                                        isEmpty = false,
                                        isError =false
                                    )
                                })
                        } else {
                            // An empty first page replaces the list with an empty one and sets
                            // isEmpty.
                            membersLiveData.setValue(
                                membersLiveData.value?.let { it ->
                                    it.copy(
                                        list = ArrayList(),
                                        isLoaded = false,
                                        isLoading = false,
                                        isEmpty = true,
                                        isError = false
                                    )
                                })
                        }
                    } else {
                        val oldList = membersLiveData.value?.list
                        if (refresh) {
                            // Appends into the list object held by the current state and passes
                            // that same object on, so the earlier state sees the new rows too. For
                            // example, 20 shown plus 20 fetched gives one list of 40.
                            oldList?.addAll(newMembers)
                            membersLiveData.setValue(
                                membersLiveData.value?.let { it ->
                                    it.copy(
                                        list = oldList,
                                        isLoaded = true,
                                        isLoading = false,
                                        isEmpty =false,
                                        isError = false
                                    )
                                })
                        } else {
                            // A non-empty first page replaces whatever was shown with a mutable
                            // copy of the response.
                            membersLiveData.setValue(
                                membersLiveData.value?.let { it ->
                                    it.copy(
                                        list = newMembers.toMutableList(),
                                        isLoaded = true,
                                        isLoading = false,
                                        isEmpty =false,
                                        isError = false
                                    )
                                })
                        }
                    }
                } else {
                    // A failed extra page steps the counter back so the same page is requested again.
                    if (refresh && currentPage == page) currentPage = page - 1
                    // The rollback above applies only while currentPage still equals the failed
                    // page, so a later load-more that already moved the counter is not undone. The
                    // list is left as it was, so shown rows stay visible with isError set.
                    membersLiveData.setValue(
                        membersLiveData.value?.let { it ->
                            it.copy(
                                isLoading = false,
                                isEmpty = false,
                                isError = true,
                                isLoaded = false
                            )
                        })
                }
            }

        // Mode 0 requests the follow list; any other value requests the fan list.
        if (mode == 0) {
            MemberRepository.getFollowList(page, callback)
        } else {
            MemberRepository.getFanList(page, callback)
        }
    }

    fun handleIntent(intent: FollowListIntent) {
        lastIntent = intent
        // Refresh restarts from page 1 and replaces the list without first setting isLoading.
        if (intent is FollowListIntent.RefreshIntent) {
            currentPage = initialPage
            loadPage()
        } else if (intent is FollowListIntent.LoadMoreIntent) {
            // Increments before loading; it is rolled back on failure but not on an empty page. For
            // example, after page 1, two load-mores request pages 2 and 3.
            currentPage++
            loadPage(currentPage, true)
        } else if (intent is FollowListIntent.RetryIntent) {
            // Retry clears the list and shows a loading state at once, then reloads page 1 after
            // the delay.
            membersLiveData
                .setValue(
                    membersLiveData.value?.let { it ->
                        it.copy(
                            list = ArrayList(),
                            isLoaded = false,
                            isLoading = true,
                            isEmpty = false, isError = false
                        )
                    }
                )
            // The page reset happens inside the delayed block, so a load-more made during the
            // delay is overwritten when it runs.
            DelayedRunner.runDelayed(
                1000
            ) {
                currentPage = initialPage
                loadPage()
            }
        }
    }

    /**
     * The three requests handleIntent understands; each is a singleton object, so it is matched by
     * type.
     */
    sealed class FollowListIntent {
        object RefreshIntent : FollowListIntent()
        object LoadMoreIntent : FollowListIntent()
        object RetryIntent : FollowListIntent()
    }

}
