/*
 * Advances GiftMsgPanel's gift count queue: when a count's scale animation ends, it clears the
 * shown digits, drops that count from the deque and schedules the next after 100 ms.
 */
package com.business.gift.panel.panel

import android.animation.Animator

/**
 * Animator的监听器
 *
 */
class GiftMsgAnimatorListener(private val panel: GiftMsgPanel) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        panel.binding?.giftLayout?.removeAllViews()
        panel.giftCountDeque.poll()
        panel.handlerGiftCount(100)
    }

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
