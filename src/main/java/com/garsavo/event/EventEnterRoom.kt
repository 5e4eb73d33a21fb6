package com.garsavo.event

import com.core.common.bean.live.VideoRoom

/** A video room is being entered from comFrom. */
class EventEnterRoom(val room: VideoRoom, val comFrom: Int)
