package com.core.common.event.msg

/** The unread message count may have changed. */
class EventUnreadCount
