package com.core.common.event.member

/** The relation with a member changed (follow, block, report). */
class EventRefreshMemberRelation
