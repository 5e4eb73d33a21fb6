package com.garsavo.event

/** Posted when a room is entered. */
class EventEnterRoomMsg(val msg: String?, val isShow: Boolean)
