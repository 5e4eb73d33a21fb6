package com.core.common.event

/** Asks the home screen to switch to the tab with this name, e.g. "partyList". */
class EventChangeTab(val tab: String)
