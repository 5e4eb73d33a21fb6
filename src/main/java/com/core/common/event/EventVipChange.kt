package com.core.common.event

/** The signed-in member's VIP state changed. */
class EventVipChange
