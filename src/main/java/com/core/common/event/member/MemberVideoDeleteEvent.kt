package com.core.common.event.member

/** The member's profile video was deleted. */
class MemberVideoDeleteEvent
