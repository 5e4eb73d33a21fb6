package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the member screens' view models. The screen (com.member.common.base.MemberVMFragment)
 * calls start() once when its first view is created, then onStart()/resume()/onStop() along with
 * its own lifecycle.
 */
abstract class BaseViewModel : ViewModel() {

    protected val TAG: String = javaClass.simpleName

    private val loading = MutableLiveData<Boolean>(false)

    /** True while the view model waits for a request the screen should show progress for. */
    fun loadingData(): MutableLiveData<Boolean> = loading

    /** Puts the view model's state holders into their first state; runs at the start of start(). */
    open fun resetState() {
    }

    /** Called once, when the screen's view is first created. */
    open fun start() {
        resetState()
    }

    /** Called each time the screen becomes visible (Fragment.onStart). */
    open fun onStart() {
    }

    /** Called each time the screen resumes (Fragment.onResume). */
    open fun resume() {
    }

    /** Called each time the screen is no longer visible (Fragment.onStop). */
    open fun onStop() {
    }
}
