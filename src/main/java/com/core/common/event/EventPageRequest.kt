package com.core.common.event

/** Posted by a page (tag) when it starts. */
class EventPageRequest(val tag: String?)
