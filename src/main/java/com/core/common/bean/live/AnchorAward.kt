/*
 * Adds no fields or members of its own to BaseBean.
 */
package com.core.common.bean.live

import com.core.common.bean.BaseBean

class AnchorAward : BaseBean()
