package com.core.common.event.home

/** The coin balance changed. */
class EventRefreshCoin
