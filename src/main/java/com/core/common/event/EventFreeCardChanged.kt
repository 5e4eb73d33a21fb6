package com.core.common.event

/** The free video-card count changed; video_card_count is the new count. */
class EventFreeCardChanged(val video_card_count: String? = null)
