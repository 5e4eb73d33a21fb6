package com.core.common.event.member

/** Asks member screens to reload the signed-in member. */
class MemberRequestEvent
