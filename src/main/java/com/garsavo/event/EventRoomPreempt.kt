package com.garsavo.event

import com.garsavo.bean.IMCustomMsg

/** Another call took priority; msg.hang_up_live_id is the call that ends. */
class EventRoomPreempt(val msg: IMCustomMsg)
