package com.garsavo.event

import com.garsavo.bean.IMCustomMsg

/** The call msg.live_id was hung up (end_reason, content_tips). */
class EventRoomHangUp(val msg: IMCustomMsg)
