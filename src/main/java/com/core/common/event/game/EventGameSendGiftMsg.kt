package com.core.common.event.game

import com.core.common.bean.gift.Gift

/** A gift sent during a game in the room, shown for showTime. */
class EventGameSendGiftMsg(val gift: Gift?, val showTime: Long?)
