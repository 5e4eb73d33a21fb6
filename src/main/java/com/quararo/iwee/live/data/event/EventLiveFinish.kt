package com.quararo.iwee.live.data.event

/** A call ended; endReason is the server's end reason, if any. */
class EventLiveFinish(val endReason: String? = null)
