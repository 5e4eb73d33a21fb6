package com.core.common.event.home

/** Asks the video tab to reload; refreshMoment also reloads a moment list. */
class EventRefreshVideoList(val refreshMoment: Boolean = false)
