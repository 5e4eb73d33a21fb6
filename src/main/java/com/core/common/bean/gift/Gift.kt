/*
 * Mutable gift bean carrying identity, price, counts, display text and colors, batch send options,
 * an optional banner and face data. Equality and hashing use only id, so two gifts with the same
 * id collide in sets and maps whatever their other fields hold.
 */
package com.core.common.bean.gift

import com.core.common.bean.BaseBean
import com.core.common.bean.commom.OperationPositionBean

class Gift : BaseBean() {
    // 说明:礼物id
    @JvmField
    var id: Int = 0
    @JvmField
    var child_id: Int = 0
    // 说明:礼物金额
    @JvmField
    var price: Int = 0
    // 说明:礼物的数量
    @JvmField
    var count: Int = 1
    @JvmField
    var name: String? = null
    // 说明:礼物的描述
    @JvmField
    var desc: String? = null
    // 说明:礼物的描述的颜色
    @JvmField
    var desc_color: String? = null
    // 说明:显示的礼物的描述背景
    @JvmField
    var desc_bg: String? = null
    // 说明:礼物的icon_url
    @JvmField
    var icon_url: String? = null
    // 说明:用户的拥有的礼物的数量
    @JvmField
    var have_count: Int = 0
    var category: Int = 1
    @JvmField
    var gift_type: Int = 1
    // 说明:默认选中的赠送数量的index
    @JvmField
    var default_num_index: Int? = null
    @JvmField
    var batch_items: List<BatchItem>? = null
    var continuous_trace: String? = null
    @JvmField
    var banner: OperationPositionBean.OperationBean? = null
    // 说明:头像框的过期时间
    var avatar_frame_expire_at: Long = 0
    // 说明:一般礼物的连送总数
    var continuous_num: Int? = 1
    @JvmField
    var gift_count: Int = 1
    var total_gift_wealth: Int? = null
    var isTenRose: Boolean = false
    var isSelected: Boolean = false
    @JvmField
    var face: FaceData? = null

    /**
     * Gifts with equal id are equal even if price, count or selection differ; null and non-Gift
     * values are never equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is Gift && other.id == id
    }

    /**
     * Returns id directly, matching equals so equal gifts share a hash.
     */
    override fun hashCode(): Int {
        return id
    }

    class FaceData : BaseBean() {
        var price_arr: Array<IntArray>? = null
        var faceTrackBundleFile: String? = null
        var destroy_face_delay = 5000L
    }

    class BatchItem : BaseBean() {
        var num: Int? = null
        // 说明:文字图标对应的url
        var icon_url: String? = null
    }

    /**
     * The type constants stay private; only the avatar and lucky values, 2 and 8, are exposed
     * through getters, while gift_type defaults to 1, the normal value.
     */
    companion object {

        private val GIFT_TYPE_NORMAL = 1
        private val GIFT_TYPE_AVATAR = 2
        private val GIFT_TYPE_ENTER = 4
        private val GIFT_TYPE_LUCKY = 8

        fun getAvatarType(): Int {
            return GIFT_TYPE_AVATAR
        }

        fun getLuckyType(): Int {
            return GIFT_TYPE_LUCKY
        }
    }
}
