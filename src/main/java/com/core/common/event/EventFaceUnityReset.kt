package com.core.common.event

/** Asks the live screen to reset the beauty processor. */
class EventFaceUnityReset
