package com.garsavo.event

/** The match call starts charging. */
class RoomMatchChargeEvent
