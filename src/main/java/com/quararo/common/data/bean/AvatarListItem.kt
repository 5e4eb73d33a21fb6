/*
 * One entry of AvatarListBean.member_list, holding a member's uid and avatar.
 */
package com.quararo.common.data.bean

import com.core.common.bean.BaseBean

class AvatarListItem : BaseBean() {
    var member_uid: String? = null
    var avatar: String? = null
}
