/*
 * Holds a single picture path, which stays null unless set.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

data class UploadPicBean(
    var path: String? = null
) : BaseBean()
