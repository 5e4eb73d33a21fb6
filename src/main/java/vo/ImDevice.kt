/*
 * Gives the device id, looked up with the context AppContextHolder holds.
 */
package vo

import com.core.common.utils.AppContextHolder
import com.obrovan.base.util.utils.DeviceUtil

object ImDevice {
    fun getDeviceId(): String = DeviceUtil.getDeviceId(AppContextHolder.get())
}
