package com.garsavo.event

import com.core.common.bean.msg.MsgContent

/** A gift was sent in the call; msg has member, target and gift. */
class SendGiftEvent(val msg: MsgContent?)
