package com.garsavo.event

/** Asks for the living-anchor count to be reloaded. */
class EventRefreshAnchorLivingCount(val type: Int)
