package com.quararo.common.data.bean

import com.core.common.bean.BaseBean

/** Anchors of the video list as avatars only (the match screen's rolling avatars). */
class AvatarListBean : BaseBean() {
    var member_list: List<AvatarListItem>? = null
}
