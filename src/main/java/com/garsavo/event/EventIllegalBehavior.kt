package com.garsavo.event

import com.garsavo.bean.IMCustomMsg

/** An illegal-behaviour warning; msg has title, body and button_content. */
class EventIllegalBehavior(val msg: IMCustomMsg)
