package com.obrovan.base.util.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.core.common.utils.AppContextHolder

/** The device facts the ZY IM sign-in sends. */
object DeviceUtil {
    const val TAG = "DeviceUtil"

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getBrand(): String = Build.BRAND

    /** The model as people know it (a Xiaomi's market name), see device.DeviceInfo. */
    fun getModel(): String = device.DeviceInfo.create().getModel()

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context?): String =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }.orEmpty()

    fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()

    fun getOsVersion(context: Context? = null): String = "Android ${Build.VERSION.RELEASE}"

    fun getDeviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getAppVersion(): String {
        val context = AppContextHolder.get()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }

    /** The install channel: the installer package, empty when unknown. */
    fun getChannel(context: Context?): String =
        context?.let { it.packageManager.getInstallerPackageName(it.packageName) }.orEmpty()
}
