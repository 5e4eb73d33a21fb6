/*
 * Mutable holder for the current VideoRoom, which starts as null.
 */
package com.quararo.iwee.live.ui.live

import com.core.common.bean.live.VideoRoom

class RoomHolder {
    var room: VideoRoom? = null
}
