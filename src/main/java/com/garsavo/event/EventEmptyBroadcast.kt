package com.garsavo.event

import com.garsavo.bean.IMCustomMsg

/** The other side's video is empty; msg.live_id names the call (none means any). */
class EventEmptyBroadcast(val msg: IMCustomMsg)
