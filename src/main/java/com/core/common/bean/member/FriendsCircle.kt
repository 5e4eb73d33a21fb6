package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 朋友圈(相册)数据
 */
data class FriendsCircle(
    var pictures: ArrayList<Picture>? = null
) : BaseBean()
