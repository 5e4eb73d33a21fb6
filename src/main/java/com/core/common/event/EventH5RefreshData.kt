package com.core.common.event

/** Asks open web pages to reload their data. */
class EventH5RefreshData
