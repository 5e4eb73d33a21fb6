package com.quararo.config.bean.event

/** The signed-in member followed (isFollow) or unfollowed the member memberId. */
class EventFollowMessage(val isFollow: Boolean, val memberId: String?)
