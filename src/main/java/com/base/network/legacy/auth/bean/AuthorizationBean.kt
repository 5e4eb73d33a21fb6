package com.base.network.legacy.auth.bean

import com.core.common.bean.BaseBean

class AuthorizationBean : BaseBean() {

    /**
     * AB test groups stored under "pre_local_user_ab"; "videoListTab" puts the entry in the video
     * list tab.
     */
    data class AbBean(
        var moment_button_ab: String? = null,
        var match_button_ab: String? = null
    ) : BaseBean()
}
