package com.quararo.iwee.live.data.event

/** Asks the call's bottom view to quit the room. */
class EventQuitLiveRoom
