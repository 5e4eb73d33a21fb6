/*
 * Pages the visitor list into one ListState kept in LiveData, following the same flow as the
 * follow list. start() seeds a loading state and loads page 1, and handleIntent maps refresh,
 * load-more and retry onto loadPage, while currentPage tracks the last page requested. Each
 * callback builds the next state by copying the current value, so with no seeded state every
 * update sets null. Unlike the follow list, states built from a response also copy its is_over
 * field into isOver.
 */
package member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.core.common.bean.ListState
import com.core.common.bean.member.Member
import member.repository.MemberRepository
import scheduler.DelayedRunner

class VisitorListViewModel : BaseViewModel() {
    /**
     * Written only here and exposed read-only through getVisitors().
     */
    private val visitorsLiveData = MutableLiveData<ListState<Member>>()

    private val initialPage = 1
    /**
     * Page number of the latest request; it starts at initialPage and moves with the intents
     * below.
     */
    private var currentPage = initialPage

    /**
     * Latest intent given to handleIntent, stored before handling; outside code can only read it.
     */
    var lastIntent: VisitorIntent? = null
        private set

    fun getVisitors(): LiveData<ListState<Member>> {
        return visitorsLiveData
    }

    override fun start() {
        super.start()
        visitorsLiveData.setValue(ListState<Member>(isLoading = true))
        loadPage()
    }

    /**
     * Requests one page. With refresh true the result is appended to the shown list; with refresh
     * false it replaces the list.
     */
    fun loadPage(page: Int = initialPage, refresh: Boolean = false) {
        MemberRepository.getVisitorList(
            page
        ) { success, bean ->
            if (success) {
                // A null body counts as an empty page.
                val newList = bean?.visitor_list ?: emptyList()
                if (newList.isEmpty()) {
                    // Empty extra page: keep a copy of the shown rows, leave isEmpty false, and
                    // take isOver from the response, defaulting to false. currentPage stays
                    // advanced.
                    if (refresh) {
                        visitorsLiveData.setValue(
                            visitorsLiveData.value?.let { it ->
                                it.copy(
                                    list = visitorsLiveData.value
                                        ?.list?.toMutableList(),
                                    isLoaded = false,
                                    isLoading = false,
                                    isEmpty = false,
                                    isError = false,
                                    isOver = bean?.is_over ?: false
                                )
                            })
                    } else {
                        // Empty first page: show an empty list with isEmpty set. isOver is forced
                        // to false here rather than read from the response.
                        visitorsLiveData.setValue(
                            visitorsLiveData.value?.let { it ->
                                it.copy(
                                    list = ArrayList(),
                                    isLoaded = false,
                                    isLoading = false,
                                    isEmpty = true,
                                    isError = false,
                                    isOver = false
                                )
                            })
                    }
                } else {
                    val oldList = visitorsLiveData.value?.list
                    if (refresh) {
                        // The new rows are added to the list object the current state already
                        // holds, and that object becomes the new state's list. For example, 15
                        // shown and 15 fetched leaves one 30-row list.
                        oldList?.addAll(newList)
                        visitorsLiveData.setValue(
                            visitorsLiveData.value?.let { it ->
                                it.copy(
                                    list = oldList,
                                    isError = false,
                                    isLoaded = true,
                                    isLoading = false,
                                    isEmpty = false,
                                    isOver = bean?.is_over ?: false
                                )
                            })
                    } else {
                        // A first page with rows replaces the list with a fresh mutable copy of
                        // the response.
                        visitorsLiveData.setValue(
                            visitorsLiveData.value?.let { it ->
                                it.copy(
                                    list = newList.toMutableList(),
                                    isError = false,
                                    isLoaded = true,
                                    isLoading = false,
                                    isEmpty = false,
                                    isOver = bean?.is_over ?: false
                                )
                            })
                    }
                }
            } else {
                // Steps back only when no later load-more has moved the counter. For example, if
                // page 4 fails while currentPage is 4, it becomes 3 and the next load-more asks
                // for page 4 again.
                if (refresh && currentPage == page) {
                    currentPage = page - 1
                }
                // The list and isOver are kept from the current state; only the flags change.
                visitorsLiveData.setValue(
                    visitorsLiveData.value?.let { it ->
                        it.copy(
                            isLoading = false,
                            isEmpty = false,
                            isError = true,
                            isLoaded = false
                        )
                    })
            }
        }
    }

    fun handleIntent(intent: VisitorIntent) {
        lastIntent = intent
        if (intent is VisitorIntent.RefreshVisitorIntent) {
            // Refresh goes back to page 1 and replaces the list.
            currentPage = initialPage
            loadPage()
        } else if (intent is VisitorIntent.LoadMoreVisitorIntent) {
            // Increments before loading; a failed load rolls the page back.
            currentPage++
            loadPage(currentPage, true)
        } else if (intent is VisitorIntent.RetryVisitorIntent) {
            // Retry empties the list and shows loading straight away; the reload itself waits for
            // DelayedRunner.
            visitorsLiveData
                .setValue(
                    visitorsLiveData.value?.let { it ->
                        it.copy(
                            list = ArrayList(),
                            isLoaded = false,
                            isLoading = true,
                            isEmpty = false, isError = false
                        )
                    }
                )
            DelayedRunner.runDelayed(
                1000
            ) {
                // Because the reset happens inside the delayed block, the counter is set to 1 only
                // when the reload starts.
                currentPage = initialPage
                loadPage()
            }
        }
    }

    /**
     * Intents accepted by handleIntent; they are singleton objects, checked by type.
     */
    sealed class VisitorIntent {
        object RefreshVisitorIntent : VisitorIntent()
        object LoadMoreVisitorIntent : VisitorIntent()
        object RetryVisitorIntent : VisitorIntent()
    }
}
