package com.member.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import base.BaseViewModel
import com.core.uikit.containers.BaseImmersiveFragment
import router.Router
import scheduler.DelayedRunner
import session.SessionManager

/**
 * Base of the member / live / moment screens that have a binding [B] and a view model [VM].
 *
 * The subclass creates the binding in [createBinding] and sets [mViewModel] itself (in onAttach,
 * through ViewModelProvider). Hooks, in order: [getIntentData] (onCreate, followed by
 * BaseViewModel.start()), then [initViews], [initListeners], [normalInitData], [loadData]
 * (onViewCreated). A [BaseViewModel] also follows the fragment's start / resume / stop.
 *
 * [immersive]: the page draws behind the status bar (see BaseFragment). [needLogin]: a page for
 * signed-in members; a logged-out member gets the login guide instead (the page draws nothing).
 */
abstract class MemberVMFragment<B : ViewBinding?, VM : ViewModel>(immersive: Boolean = false, private val needLogin: Boolean = false) :
    BaseImmersiveFragment(immersive) {

    private var loggedOut = false

    var mBinding: B? = null
    var mViewModel: VM? = null

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /** Reads the fragment's arguments; runs in onCreate, after onAttach has set [mViewModel]. */
    open fun getIntentData() {
    }

    open fun initViews() {
    }

    open fun initListeners() {
    }

    open fun normalInitData() {
    }

    open fun loadData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loggedOut = needLogin && !SessionManager.isLoggedIn()
        if (loggedOut) {
            // After this transaction: the guide replaces the whole page stack.
            DelayedRunner.post { Router.navigate("/login/guide") }
            return
        }
        getIntentData()
        (mViewModel as? BaseViewModel)?.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (loggedOut) return null
        mBinding = createBinding(inflater, container)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        normalInitData()
        loadData()
    }

    override fun onStart() {
        super.onStart()
        (mViewModel as? BaseViewModel)?.onStart()
    }

    override fun onResume() {
        super.onResume()
        (mViewModel as? BaseViewModel)?.resume()
    }

    override fun onStop() {
        super.onStop()
        (mViewModel as? BaseViewModel)?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
