package com.core.common.event

/** Asks the party room to close; type says why. */
class PartyLiveAcceptCloseEvent(val type: Int)
