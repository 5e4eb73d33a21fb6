package com.garsavo.event

import com.core.common.bean.msg.MsgContent

/** Suggests a gift to send in the call msgContent.live_id. */
class EventSendGiftGuide(val msgContent: MsgContent)
