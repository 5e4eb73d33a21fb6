/*
 * Mutable bean for one VIP right: image url, title, content text and an optional total count.
 */
package com.core.common.bean.commom

import com.core.common.bean.BaseBean

class VipRightBean : BaseBean() {
    var image_url: String? = null
    var title: String? = null
    var content: String? = null
    var total_count: Int? = null
}
