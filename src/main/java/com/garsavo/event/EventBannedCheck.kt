package com.garsavo.event

/** Asks for the ban state to be checked after a call ends. */
class EventBannedCheck
