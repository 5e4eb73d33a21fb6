/*
 * Carries login-related switches: a delay in seconds, auth switch strings, per-sex registration
 * requirements and EEA flags, all defaulting to 0, null or false.
 */
package com.core.common.bean.login

import com.core.common.bean.BaseBean

data class DeviceAuthSwitchBean(
    val auto_device_seconds: Int = 0,
    val device_auth_switch: String? = null,
    val facebook_auth_switch: String? = null,
    val fakebook_auth_switch: String? = null,
    val male_register_switch: RegisterSwitchBean? = null,
    val female_register_switch: RegisterSwitchBean? = null,
    val eea_dma: EeaDmaBean? = null,
) : BaseBean() {

    /**
     * Lists which profile fields registration requires; each flag is nullable but defaults to
     * false.
     */
    data class RegisterSwitchBean(
        val avatar_is_required: Boolean? = false,
        val nickname_is_required: Boolean? = false,
        val birthday_is_required: Boolean? = false,
    ) : BaseBean()

    data class EeaDmaBean(
        val show_alert: Boolean? = false,
        val is_eea_user: Boolean? = false,
    ) : BaseBean()

}
