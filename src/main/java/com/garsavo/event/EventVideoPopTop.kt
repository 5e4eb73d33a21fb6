package com.garsavo.event

import com.garsavo.bean.IMCustomMsg

/** Shows the video invite pop at the top of the screen. */
class EventVideoPopTop(val msg: IMCustomMsg?, val title: String?, val titleCn: String?, val popType: Int? = null)
