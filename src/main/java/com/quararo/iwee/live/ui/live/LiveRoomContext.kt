/*
 * Holds the live view, the room manager and the current member, and reads the room from the
 * manager's room holder. isRoomOwner is true only when the room member's id is non-empty and
 * equals the current member's id, so two missing ids never count as a match.
 */
package com.quararo.iwee.live.ui.live

import android.text.TextUtils
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member

open class LiveRoomContext(
    var view: LiveView? ,
    var presenter: LiveRoomManager?,
    var member: Member?
    ) {



    fun getVideoRoom(): VideoRoom? {
        return presenter?.roomHolder?.room
    }

    fun isRoomOwner(): Boolean {
        return !TextUtils.isEmpty(getVideoRoom()?.member?.id)
                && getVideoRoom()?.member?.id == member?.id
    }

}
