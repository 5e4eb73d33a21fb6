package com.core.common.event

/** Posted when the user closes a playing gift effect. */
class EventCloseGiftEffect
