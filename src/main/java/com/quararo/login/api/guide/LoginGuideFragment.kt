package com.quararo.login.api.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.core.common.listeners.NoDoubleClickListener
import com.core.member.event.LoginEvent
import com.core.uikit.containers.BaseFragment
import com.oioilive.R
import eventbus.EventBus
import logging.Logger
import navigation.Navigator
import org.greenrobot.eventbus.Subscribe
import router.Router
import scheduler.DelayedRunner

/**
 * The first page of a logged-out user: the sign-in ways (phone, email), each opened by its route.
 * Once the session logs in (LoginEvent) and the sign-in pages above it have closed, the user is
 * handed on to the home ("/home") and this page closes. A back stack change hands on after the
 * fragment transaction that reported it, as "/home" replaces the whole page stack.
 */
class LoginGuideFragment : BaseFragment() {

    companion object {
        private const val TAG = "LoginGuideFragment"
        private const val ARG_IGNORE_CLOSE_BTN = "ignore_close_btn"

        /** [ignoreCloseBtn] hides the close button (the guide is the only way on). */
        fun newInstance(ignoreCloseBtn: Boolean = false): LoginGuideFragment = LoginGuideFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_IGNORE_CLOSE_BTN, ignoreCloseBtn) }
        }
    }

    private var loggedIn = false

    private val backStackListener = FragmentManager.OnBackStackChangedListener { DelayedRunner.post { handOver() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.login_fragment_guide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ignoreCloseBtn = arguments?.getBoolean(ARG_IGNORE_CLOSE_BTN) ?: false
        view.findViewById<View>(R.id.login_guide_close).apply {
            visibility = if (ignoreCloseBtn) View.GONE else View.VISIBLE
            setOnClickListener { Navigator.close(this@LoginGuideFragment) }
        }
        view.findViewById<View>(R.id.login_guide_phone).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                Router.navigate("/login/phone")
            }
        })
        view.findViewById<View>(R.id.login_guide_email).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                Router.navigate("/login/email")
            }
        })
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onDestroyView() {
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        Logger.i(TAG, "onLoginEvent :: $event")
        loggedIn = true
        handOver()
    }

    /** Hands on to the home once logged in and the sign-in pages above this one are gone. */
    private fun handOver() {
        if (!loggedIn || !isAdded || !Navigator.isTopFragment(this)) return
        loggedIn = false
        Logger.i(TAG, "handOver :: to /home")
        if (Router.navigate("/home")) {
            Navigator.close(this)
        }
    }
}
