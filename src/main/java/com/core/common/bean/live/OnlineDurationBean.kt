package com.core.common.bean.live

import com.core.common.bean.BaseBean
import com.core.common.bean.anchor.AnchorTimeBox

/** The answer to an online-duration report: a host's current online-time reward box, if any. */
class OnlineDurationBean(var anchor_time_box: AnchorTimeBox? = null) : BaseBean()
