/*
 * Builds the member settings screen: a bold title bar, rows that open the blacklist, notification,
 * web pages and "more" screens, a version-update row, a cache-clearing row, and a logout button
 * behind a confirm dialog. Setup is split over initViews, initListeners and normalInitData. The
 * update manager exists only after normalInitData has run, so the version row and activity results
 * act on it only from then on. Activity results go to the update manager first and are then
 * tracked, and onDestroy releases the manager. onPause and onResume add and clear FLAG_SECURE on
 * the host window, depending on a stored flag and on whether logout was confirmed.
 */
package com.member.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentSettingsBinding
import config.ConfigManager
import config.HostConfig
import service.ServiceLocator
import session.SessionManager
import com.apm.core.ApmService
import com.core.common.bean.member.Member
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ToastUtils
import com.core.member.event.LogoutEvent
import com.core.uikit.view.ConfirmQuitDialog
import com.quararo.config.bean.AppConfiguration
import com.member.common.base.MemberVMFragment
import com.member.setting.blacklist.MemberBlackListFragment
import tracking.TrackEvent
import updateconfig.UpdateChannel
import updateconfig.UpdateConfig
import navigation.NavigationHost
import updatefactory.UpdateManagerFactory
import setpassword.SetPasswordViewModel
import java.io.File
import tracking.TrackService
import update.UpdateManager
import storage.PrefStore as SettingsStore
import storage.StoragePaths
import eventbus.EventBus as EventBusUtils
import router.Router
import com.oioilive.R
import utils.FileUtils
import utils.FragmentUtils
import helpers.LanguageUtils
import navigation.Navigator
import logging.Logger2
class MemberSettingFragment :
    MemberVMFragment<FragmentSettingsBinding, SetPasswordViewModel>(false) {
    /**
     * Read from the session only on first access, which happens in initViews, so later session
     * changes are not seen by this fragment instance.
     */
    private val mCurrentMember: Member by lazy {
        SessionManager.getMember()
    }
    /**
     * Set when the logout dialog is confirmed and never reset here; once true, onPause stops
     * adding FLAG_SECURE to the window.
     */
    var logoutFlag = false

    // 更新管理器
    private var updateManager: UpdateManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach and scoped to this fragment, so it exists before any view setup
        // method runs.
        mViewModel = ViewModelProvider(this).get(SetPasswordViewModel::class.java)
    }

    /**
     * The title text comes from the app-wide context, but the colour needs the fragment context,
     * so colour and bold are skipped while the fragment is detached.
     */
    private fun initTitleBar() {
        Logger2.log(TAG,"initTitleBar::")
        // Every step is safe-called, so a missing binding or title bar also skips binding the back
        // action.
        mBinding?.titleBar
            ?.setMiddleTitle(AppContextHolder.get().resources.getString(R.string.setting_title))
            ?.setBottomDivideWithVisibility(View.GONE)
            ?.leftImg?.let { Navigator.bindBack(it, this) }

        context?.let {
            val txtColor = ContextCompat.getColor(it, R.color.title_text_color)
            mBinding?.titleBar?.middleTxt?.setTextColor(txtColor)
            mBinding?.titleBar?.middleTxt?.typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun initListeners() {
        super.initListeners()
        // 退出
        mBinding?.button?.setOnClickListener {
            // Only the confirm path does anything; dismissing or declining leaves the session
            // untouched.
            NavigationHost.showDialog(
                ConfirmQuitDialog.create(
                    AppContextHolder.get().getString(R.string.logout_title),
                    AppContextHolder.get().getString(R.string.logout_content),
                    confirm = AppContextHolder.get().getString(R.string.logout_confirm),
                    onConfirm = object : (Boolean) -> Unit {
                        override fun invoke(isConfirmExit: Boolean) {
                            //确定退出时，操作
                            if (isConfirmExit == true) {
                                // The logout is tracked and logoutFlag is set before the event is
                                // posted.
                                val logoutEvent = LogoutEvent()
                                ApmService.getEventService().track("app_logout") {}
                                logoutFlag = true
                                EventBusUtils.post(logoutEvent)
                            }
                        }
                    }
                )
            )
        }


        // 黑名单
        mBinding?.itemInfo5?.setClickListener {
            NavigationHost.openFragment(MemberBlackListFragment(), true)
        }
        // 通知
        mBinding?.itemInfo9?.setClickListener {
            NavigationHost.openFragment(MemberNotificationFragment(), true)
        }
        // 隐私政策
        mBinding?.itemInfo1?.setClickListener {
            // The URL is rebuilt on each tap from the base URL, "?lang=" and the current language,
            // so a base ending in "/privacy" with language "en" becomes "/privacy?lang=en".
            Router.navigate(
                "/webview", "url" to (HostConfig.privacyPolicyUrl + "?lang=" + LanguageUtils.getLanguage())
            )
        }
        // 用户协议
        mBinding?.itemInfo8?.setClickListener {
            Router.navigate(
                "/webview",
                "url" to (HostConfig.userAgreementUrl + "?lang=" + LanguageUtils.getLanguage())
            )
        }
        mBinding?.itemInfo2?.setOnClickListener {
            Router.navigate(
                "/webview", "url" to (HostConfig.helpCenterUrl + "?lang=" + LanguageUtils.getLanguage())
            )
        }

        // A null version name shows an empty tip.
        mBinding?.itemInfo3?.showValueTips(FragmentUtils.versionName(context)?:"")
        // 版本更新
        mBinding?.itemInfo3?.setClickListener {
            // updateManager stays null until normalInitData runs, so taps before then do nothing.
            // A tap shows Play's update prompt when an update waits, and the action tracks that it showed.
            updateManager?.setExposeAction {
                ServiceLocator.get(TrackService::class.java)
                    ?.track(
                        TrackEvent("common_popup_expose")
                            .addParam("\$title", "setting_page")
                            .addParam("common_popup_position", "center")
                            .addParam("common_popup_type", "update_version_pop")
                    )
            }
        }

        // The download directory's size is read once here for the tip and read again only after a
        // clear.
        val file = File(StoragePaths.getDownloadPath())
        mBinding?.itemInfo7?.showValueTips(FileUtils.formatSize(FileUtils.fileSize(file)))
        // 缓存清理
        mBinding?.itemInfo7?.setClickListener {
            // Deletes the whole download directory; the toast is shown without checking whether
            // the delete succeeded.
            FileUtils.delete(file)
            ToastUtils.showToast(getString(R.string.cache_cleared))
            mBinding?.itemInfo7?.showValueTips(FileUtils.formatSize(FileUtils.fileSize(file)))
        }
        // 更多
        mBinding?.itemInfo6?.setOnClickListener {
            // This row is only visible when the remote configuration allows it (see initViews).
            NavigationHost.openFragment(MemberSettingMoreFragment.newInstance(), true)
        }
    }

    override fun initViews() {
        super.initViews()
        initTitleBar()

        // visitor_account is nullable, so null or false keeps the logout button visible.
        if (mCurrentMember.visitor_account == true) {
            mBinding?.button?.visibility = View.GONE
        }

        // A null configuration, or any value other than exactly "show" (case-sensitive), hides the
        // "more" row.
        val configuration = ConfigManager.get() as AppConfiguration?

        if(configuration?.iwee_show_unbind_register?.equals("show") == true){
            mBinding?.itemInfo6?.visibility = View.VISIBLE
        }else{
            mBinding?.itemInfo6?.visibility = View.GONE
        }
    }

    override fun normalInitData() {
        super.normalInitData()
        // 创建更新管理器
        updateManager = UpdateManagerFactory.create(UpdateConfig.getConfig(), activity, UpdateChannel.GOOGLE_IN_APP.key)
        // The flag from the update manager is passed straight to the version row's red dot.
        updateManager?.setRedDotListener {
            if (it) {
                mBinding?.itemInfo3?.showRedDot(true)
            } else {
                mBinding?.itemInfo3?.showRedDot(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 传递活动结果给更新管理器
        updateManager?.onActivityResult(requestCode, resultCode, data)

        // Only the update prompt's request code is tracked, and only after the result has been
        // forwarded to the update manager. Result codes other than OK and CANCELED send no event.
        if(requestCode == UpdateManager.REQUEST_CODE){
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val tracker = ServiceLocator.get(TrackService::class.java)
                    // The confirm and cancel events share the page title and popup type used by
                    // the expose event, and differ only in element content.
                    tracker?.track(TrackEvent("AppClickEvent")
                        .addParam("\$element_content","confirm")
                        .addParam("element_content_cn","\u786e\u8ba4")
                        .addParam("\$title","setting_page")
                        .addParam("title_cn","\u8bbe\u7f6e\u9875")
                        .addParam("common_popup_type","update_version_pop")
                    )
                }
                Activity.RESULT_CANCELED -> {
                    val tracker = ServiceLocator.get(TrackService::class.java)
                    tracker?.track(TrackEvent("AppClickEvent")
                        .addParam("\$element_content","cancel")
                        .addParam("element_content_cn"," \u53d6\u6d88")
                        .addParam("\$title","setting_page")
                        .addParam("title_cn","\u8bbe\u7f6e\u9875")
                        .addParam("common_popup_type","update_version_pop")
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // 释放更新管理器资源
        updateManager?.onDestroy()
    }

    /**
     * The stored "flag_secure" defaults to false when absent. While paused with no logout, the
     * window blocks screenshots and recent-apps previews, and onResume clears this again.
     */
    override fun onPause() {
        super.onPause()
        // 未开启flag_secure设置且未退出登录时，禁止截屏
        if (!SettingsStore.instance.getBoolean(
                "flag_secure", false) && !logoutFlag
        ) {
            this.activity?.window
                ?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }


    /**
     * When the stored flag is true, neither lifecycle method touches the window flag. It is
     * cleared here even after logout.
     */
    override fun onResume() {
        super.onResume()
        // 未开启flag_secure设置时，清除禁止截屏标记
        if (!SettingsStore.instance.getBoolean(
                "flag_secure", false
            )
        ) {
            this.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }


    companion object {
        const val TAG = "MemberSettingFragment"

        /**
         * Takes no arguments, so it is the same as calling the constructor.
         */
        fun newInstance(): MemberSettingFragment {
            return MemberSettingFragment()
        }
    }

    /**
     * Matches the "$title" value sent in this screen's tracking events.
     */
    override fun getName(): String {
        return "setting_page"
    }

    override fun getCnTitle(): String {
        return "设置页"
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSettingsBinding {
        // attachToParent is false; the container only supplies layout parameters, and the base
        // class adds the view.
        return FragmentSettingsBinding.inflate(inflater, container, false)
    }
}
