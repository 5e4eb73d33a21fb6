package com.core.common.event.party

/** Whether a member can be added (CP) may have changed. */
class EventRefreshAddAble
