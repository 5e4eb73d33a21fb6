package com.garsavo.event

import com.core.common.bean.msg.MsgContent

/** The 1v1 mic-card count changed (msgContent.video_card_count). */
class Event1V1CardChange(val msgContent: MsgContent)
