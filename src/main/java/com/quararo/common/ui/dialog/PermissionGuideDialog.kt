/*
 * Shows a full-screen bottom dialog that guides the user to allow drawing over other apps and to
 * exempt the app from battery optimization. On every resume, checkPermission re-reads both states,
 * picks a guide image for each section that still needs attention and hides the other section, so
 * returning from system settings refreshes the dialog. When neither section is needed, the dialog
 * dismisses itself. The "isSetting" argument makes sections show even when access is already
 * granted, within the platform version checks. The settings button opens either the overlay
 * permission page or this app's details page.
 */
package com.quararo.common.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.apm.core.ApmService
import com.core.common.listeners.NoDoubleClickListener
import com.core.uikit.containers.BaseBottomDialogFragment

import java.util.Locale

import com.oioilive.R

import navigation.Navigator
import va.ScreenUtils

import logging.Logger2
import commonbinding.LivePermissionGuideDialogBinding as PermissionGuideBinding

class PermissionGuideDialog : BaseBottomDialogFragment() {

    companion object {
        const val TAG = "PermissionGuideDialog"
    }

    private var mBinding: PermissionGuideBinding? = null

    /**
     * Both flags are recomputed by checkPermission, and the settings button reads showFloat to
     * choose which screen to open.
     */
    private var showFloat = false
    private var showBattery = false
    private var callback: ((isOk: Boolean) -> Unit)? = null
    /**
     * Comes from the "isSetting" argument and is null when there are no arguments; every check
     * compares it with == true, so null acts like false.
     */
    private var isSetting: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从 arguments 获取数据
        val args = arguments
        isSetting = args?.getBoolean("isSetting")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated only when no binding is held, and onDestroyView clears the binding,
        // so a recreated view gets a fresh one.
        val binding = mBinding
        if (binding == null) {
            mBinding = PermissionGuideBinding.inflate(inflater, container, false)
        }
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on each resume, coming back from a settings screen updates the
        // sections and closes the dialog once nothing is left to grant.
        checkPermission()
    }

    /**
     * check 权限
     * 1、悬浮窗权限
     * 2、忽略电池优化
     */
    private fun checkPermission() {
        // Resetting both flags first means a section granted since the last check is hidden on
        // this pass.
        showFloat = false
        showBattery = false

        // 检查悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity?.let { mActivity ->
                if (isSetting == true || !Settings.canDrawOverlays(mActivity)) {
                    showFloat = true
                    val brand = Build.BRAND
                    when {
                        // The brand is lowercased before comparing, so any letter case of the
                        // matched brand strings selects the same image; any other brand gets the
                        // default image.
                        brand.lowercase(Locale.getDefault()) == "xiaomi" ||
                        brand.lowercase(Locale.getDefault()) == "redmi" -> {
                            mBinding?.ivFloatGuide?.setImageResource(R.drawable.float_guide_xiaomi)
                        }
                        brand.lowercase(Locale.getDefault()) == "motorola" -> {
                            mBinding?.ivFloatGuide?.setImageResource(R.drawable.float_guide_motorola)
                        }
                        else -> {
                            mBinding?.ivFloatGuide?.setImageResource(R.drawable.float_guide_default)
                        }
                    }
                }
            }
        }

        // 检查电池优化
        val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger2.d(TAG, "checkPermission ignoreBattery = ${powerManager?.isIgnoringBatteryOptimizations(context?.packageName)}")

            // When the PowerManager is null, the battery section shows only if isSetting is true.
            if (isSetting == true || (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context?.packageName))) {
                showBattery = true
                val brand = Build.BRAND
                when {
                    brand.lowercase(Locale.getDefault()) == "xiaomi" ||
                    brand.lowercase(Locale.getDefault()) == "redmi" -> {
                        mBinding?.ivBatteryGuide?.setImageResource(R.drawable.battery_guide_xiaomi)
                    }
                    brand.lowercase(Locale.getDefault()) == "motorola" -> {
                        mBinding?.ivBatteryGuide?.setImageResource(R.drawable.battery_guide_motorola)
                    }
                    else -> {
                        mBinding?.ivBatteryGuide?.setImageResource(R.drawable.battery_guide_default)
                    }
                }
                
                // The event is tracked only when the app really is not exempt, not when the
                // section shows just because isSetting forced it.
                if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context?.packageName)) {
                    ApmService.getEventService().track("ignore_battery_opt_false", {})
                }
            }
        }

        // 设置显示/隐藏
        mBinding?.groupFloat?.visibility = if (showFloat) View.VISIBLE else View.GONE
        mBinding?.groupBattery?.visibility = if (showBattery) View.VISIBLE else View.GONE

        // With nothing to show, the dialog closes itself, so with isSetting false and both already
        // granted it dismisses on its first resume.
        if (!showFloat && !showBattery) {
            safeDismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTheme()
        initView()
        initListener()
    }

    /**
     * 进行弹框的适配，宽高 MATCH
     */
    private fun initTheme() {
        // Sizes the root to the full screen width and height taken from the activity; nothing
        // happens if the root has no layout params yet.
        val params = mBinding?.root?.layoutParams
        if (params != null) {
            activity?.let { params.width = ScreenUtils.screenWidth(it) }
            activity?.let { params.height = ScreenUtils.screenHeight(it) }
        }
    }

    /**
     * 初始化布局
     */
    private fun initView() {
    }

    /**
     * 按钮初始化
     */
    private fun initListener() {
        val binding = mBinding ?: return
        
        // A tap on the backdrop closes the dialog; the empty listener on contentLayout consumes
        // taps inside the content so they do not reach rootLayout.
        binding.rootLayout.setOnClickListener {
            safeDismiss()
        }

        binding.contentLayout.setOnClickListener {
        }

        binding.btnGoSetting.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                activity?.let { mActivity ->
                    if (showFloat) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The overlay state is checked again at click time because it may have
                            // changed since the last resume.
                            if (isSetting == true || !Settings.canDrawOverlays(context)) {
                                val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
                                // A manufacturer containing this substring first gets the overlay
                                // permission page for this package and falls back to the app
                                // details page if that fails. Other manufacturers go straight to
                                // app details, and a failure of the last attempt is swallowed.
                                if (manufacturer.contains("samsung")) {
                                    try {
                                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                                        intent.data = Uri.parse("package:${mActivity.packageName}")
                                        mActivity.startActivity(intent)
                                    } catch (e: Exception) {
                                        try {
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intent.data = Uri.fromParts("package", mActivity.packageName, null)
                                            mActivity.startActivity(intent)
                                        } catch (e2: Exception) {
                                        }
                                    }
                                } else {
                                    try {
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.data = Uri.fromParts("package", mActivity.packageName, null)
                                        mActivity.startActivity(intent)
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    } else {
                        // When only the battery section is shown, the button opens this app's
                        // details page.
                        try {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.fromParts("package", mActivity.packageName, null)
                            startActivity(intent)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        })

        binding.btnClose.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                safeDismiss()
            }
        })
    }

    /**
     * Dismisses only while the fragment is attached and Navigator.canDismiss allows it;
     * dismissAllowingStateLoss lets this run from onResume or a click even after state has been
     * saved.
     */
    private fun safeDismiss() {
        if (isAdded) {
            if (Navigator.canDismiss(this)) {
                dismissAllowingStateLoss()
            }
        }
    }
}
