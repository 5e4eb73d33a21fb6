package com.garsavo.event

import com.core.common.bean.msg.MsgContent

/** Show the mosaic (msgContent.content) for msgContent.duration_time ms. */
class EventPornMosaic(val msgContent: MsgContent)
