package com.garsavo.event

import com.garsavo.bean.IMCustomMsg

/** A chat message in the call. */
class EventRoomMessage(val msg: IMCustomMsg)
