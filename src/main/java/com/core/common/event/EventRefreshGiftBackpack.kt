package com.core.common.event

import com.core.common.bean.msg.MsgContent

/** A gift was sent from the backpack; msgContent.send_gift says which and how many. */
class EventRefreshGiftBackpack(val msgContent: MsgContent?)
