package com.garsavo.event

import com.garsavo.bean.IMCustomMsg

/** The coins run out during a call; msg has count_down and discount_desc. */
class EventNoCoin(val msg: IMCustomMsg)
