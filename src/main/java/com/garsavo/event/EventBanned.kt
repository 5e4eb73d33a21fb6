package com.garsavo.event

import com.garsavo.bean.IMCustomMsg

/** The member was banned from talking in the call; msg carries the ban message. */
class EventBanned(val msg: IMCustomMsg)
