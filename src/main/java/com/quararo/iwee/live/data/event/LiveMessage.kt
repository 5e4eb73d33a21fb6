package com.quararo.iwee.live.data.event

import com.core.common.bean.gift.Gift

/**
 * One line of the call's message list: a chat message ([type] 0, with its translation), a notice
 * ([type] 1) or a gift ([type] 2: [userName] is the receiver, [userIcon] the sender's avatar).
 */
class LiveMessage(
    val remoteLang: String? = null,
    val localLang: String? = null,
    remoteMsg: String? = null,
    val localMsg: String? = null,
    val isTranslation: Boolean = false,
    avatar: String? = null,
    userName: String? = null,
    userIcon: String? = null,
    val type: Int? = 0,
    val textColor: String? = null,
    val textSize: Int? = null,
    val textStyle: Int? = null,
    val strokeColor: String? = null,
    val gift: Gift? = null
) {
    /** The text shown: the message as sent, or the user name of a notice or gift line. */
    val remoteMsg: String? = remoteMsg ?: userName

    /** The avatar shown next to the line. */
    val avatar: String? = avatar ?: userIcon

    override fun toString(): String = "LiveMessage(type=$type, remoteMsg=$remoteMsg, localMsg=$localMsg, gift=${gift?.id})"
}
