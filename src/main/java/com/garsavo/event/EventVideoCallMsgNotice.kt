package com.garsavo.event

import com.core.common.bean.msg.MsgContent

/** A notice line to show in the call msgContent.live_id. */
class EventVideoCallMsgNotice(val msgContent: MsgContent)
