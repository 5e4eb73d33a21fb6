package com.core.common.event

import com.core.common.bean.msg.MsgContent

/** Gifts were awarded; msgContent.award_count is how many. */
class EventSendGifts(val msgContent: MsgContent)
