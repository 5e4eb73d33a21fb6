/*
 * A Xiaomi variant of DeviceInfo that reports the ro.product.marketname system property as its
 * model. The value is obtained through marketNameCache's getOrCreate.
 */
package device

import android.text.TextUtils
import cache.Cache
import sysprop.SystemProperties

class XiaomiDevice : DeviceInfo() {

    val marketNameCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cache("") }
    val sdkCache = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cache(-1) }
    val brandCache = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cache("") }

    override fun getModel(): String {
        return marketNameCache.getOrCreate {
            val marketName = SystemProperties().get("ro.product.marketname", "")
            // An empty property falls back to Build.MODEL through the base getModel.
            if (TextUtils.isEmpty(marketName))
                super.getModel()
            else
                marketName
        }
    }
}
