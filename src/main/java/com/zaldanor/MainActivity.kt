/*
 * Hosts the app's navigation. On creation it installs the splash screen, lays the window out edge
 * to edge behind a transparent status bar, binds the navigation root to the global NavigationHost,
 * and shows either MainFragment or the login guide depending on SessionManager. Deep links that
 * arrive at launch or through onNewIntent become sticky invite events, and push intents are
 * forwarded to an existing MainFragment. Because content draws under the status bar, three
 * floating overlay views get a top margin equal to the status bar height. Every touch event
 * updates a last-touch timestamp, and the constructor and lifecycle callbacks report to
 * AsmActivityHelper.
 */
package com.zaldanor

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.apm.core.tools.monitor.jobs.activity.AsmActivityHelper
import com.core.common.event.member.InviteCodeEvent
import com.core.common.event.member.InviteMemberCodeEvent
import com.core.navigation.container.NavHostActivity
import com.core.uikit.containers.ContainerHelper
import com.quararo.login.api.guide.LoginGuideFragment
import com.zaldanor.home.MainFragment
import com.zaldanor.partyroom.view.call.LiveRoomCallView
import com.zaldanor.partyroom.view.enter.LiveEnterRoomView
import com.member.ui.dialog.VideoPopTopView
import com.oioilive.R
import app.main.AppInitializer
import navigation.NavigationHost
import eventbus.EventBus
import t3.StringUtils
import v3.StatusBarUtils
import logging.Logger2
import session.SessionManager
import com.core.common.utils.AppContextHolder

class MainActivity : NavHostActivity() {

    companion object {
        private val TAG = MainActivity::class.java.simpleName
    }

    /**
     * Set only on the fresh signed-in path; a restored or signed-out start leaves it null.
     */
    private var mMainFragment: MainFragment? = null

    init {
        // Runs from the constructor, before any lifecycle callback, so the monitoring hook sees
        // the instance first.
        AsmActivityHelper.recordAtConstructor(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // OR-ing keeps the existing flags and lets content lay out behind the status bar, which is
        // why the floating views below get a top margin of the status bar height.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.fitsSystemWindows = false
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimaryDark)))
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        ContainerHelper.saveTheme {
            setSystemUiVisibility(this@MainActivity.window.decorView.systemUiVisibility)
            setLayoutFullscreen(true)
            setLayoutStable(true)
            setStatusBarColor(Color.TRANSPARENT)
            setFitsSystemWindows(false)
        }

        // The layout must be set first so the container id passed to setNavRoot exists.
        setContentView(R.layout.activity_main)
        setNavRoot(R.id.app_rooter_container)
        NavigationHost.setNavigator(navigator)
        // Color.TRANSPARENT is 0, so this normally logs 0x0.
        Logger2.debug(TAG, "onCreate :: statusBarColor = 0x${window.statusBarColor.toString(16)}")

        // When a signed-in user's activity is recreated, no new fragment is shown and the restored
        // fragment state is relied on; a recreated but signed-out start falls through to the login
        // guide.
        if (savedInstanceState != null && SessionManager.isLoggedIn()) {
            Logger2.debug(TAG, "onCreate :: restore from instance state")
        } else if (SessionManager.isLoggedIn()) {
            mMainFragment = MainFragment()
            Logger2.debug(TAG, "onCreate :: is login")
            mMainFragment?.let {
                navigator.show(it, true)
            }
        } else {
            Logger2.debug(TAG, "onCreate :: not login")
            val loginFragment = LoginGuideFragment.newInstance(ignoreCloseBtn = true)
            navigator.show(loginFragment, false)
        }

        // Runs after a root fragment is chosen on every path; because the events are posted as
        // sticky, an invite survives even when the login guide is shown first.
        intent?.data?.let { deeplinkDispatch(it) }

        // Push the floating views below the status bar
        findViewById<LiveRoomCallView>(R.id.party_call_view)?.run {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = StatusBarUtils.getStatusBarHeight()
            }
            initView()
        }

        findViewById<LiveEnterRoomView>(R.id.party_enter_view)?.let {
            (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = StatusBarUtils.getStatusBarHeight()
            }
        }

        findViewById<VideoPopTopView>(R.id.video_pop_top_view)?.let {
            (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = StatusBarUtils.getStatusBarHeight()
            }
        }
        AsmActivityHelper.recordAtOnCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AsmActivityHelper.recordAtOnDestroy(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.let { deeplinkDispatch(it) }
        // Handled as a push when the action is action_push or the push content type extra is not
        // empty.
        if ((intent?.action == "action_push") || !StringUtils.isEmpty(
                intent?.getStringExtra("intent_key_push_content_type")
            )
        ) {
            // If no MainFragment is attached under this tag, the push intent is not forwarded.
            val mainFragment = supportFragmentManager.findFragmentByTag("com.zaldanor.home.MainFragment") as? MainFragment
            mainFragment?.pushIntent(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        AsmActivityHelper.recordAtOnPause(this)
    }

    override fun onResume() {
        super.onResume()
        AppInitializer.handleDelayedKickOutEvent()
        AsmActivityHelper.recordAtOnResume(this)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return try {
            // The timestamp is stored before dispatch, so it is updated even when dispatch throws.
            AppContextHolder.setLastTouchTime(System.currentTimeMillis())
            super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            e.message
            false
        }
    }

    private fun deeplinkDispatch(uri: Uri) {
        Logger2.info(TAG, "deeplink :: url = $uri")
        // Only the adjustiwee scheme with host invite or invite_member is acted on. A missing
        // query parameter is passed on as null. The events stay until the home (after sign-in) takes them.
        if (uri.scheme == "adjustiwee" && uri.host == "invite") {
            val query = uri.getQueryParameter("code")
            val activity = uri.getQueryParameter("type")
            val invite_type = uri.getQueryParameter("invite_type")
            EventBus.postSticky(InviteCodeEvent(query, activity, invite_type))
        }
        if (uri.scheme == "adjustiwee" && uri.host == "invite_member") {
            val query = uri.getQueryParameter("invite_id")
            EventBus.postSticky(InviteMemberCodeEvent(query))
        }
    }
}
