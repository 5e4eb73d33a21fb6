/*
 * Base device description whose model is Build.MODEL. A factory picks a subclass by the
 * manufacturer name after lowercasing and trimming it.
 */
package device

import android.os.Build
import cache.Cache
import com.obrovan.base.util.utils.DeviceUtil
import java.util.Locale
import logging.Logger
open class DeviceInfo {

    /**
     * A lazy holder, so the Cache is built only on the first access to value, under a lock.
     */
    val cache = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cache(false) }

    open fun getModel(): String {
        return Build.MODEL
    }

    companion object DeviceInfoFactory {
        fun create(): DeviceInfo {
            val manufacturer =
                DeviceUtil.getManufacturer().lowercase(Locale.CHINA).trim()
            Logger.i(DeviceUtil.TAG, "AndroidDevice create $manufacturer")
            // Xiaomi and Redmi share XiaomiDevice, OnePlus, realme and OPPO map to GenericDevice,
            // and any other maker gets the plain DeviceInfo.
            return when (manufacturer) {
                "xiaomi" -> {
                    XiaomiDevice()
                }
                "redmi" -> {
                    XiaomiDevice()
                }
                "vivo" -> {
                    VivoDevice()
                }
                "huawei" -> {
                    HuaweiDevice()
                }
                "honor" -> {
                    HonorDevice()
                }
                "oneplus" -> {
                    GenericDevice()
                }
                "realme" -> {
                    GenericDevice()
                }
                "oppo" ->{
                    GenericDevice()
                }
                else -> {
                    DeviceInfo()
                }
            }
        }
    }
}
