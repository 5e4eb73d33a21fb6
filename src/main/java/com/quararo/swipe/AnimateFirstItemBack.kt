/*
 * Animates the view at adapter position 0 of the fragment's recycler view back to rest. When its
 * vertical translation is not zero, it animates translationY to 0 and both scales to 1 over 100
 * ms.
 */
package com.quararo.swipe

import android.animation.AnimatorSet
import android.animation.ObjectAnimator

internal class AnimateFirstItemBack(
    private val fragment: TabFemaleFragment
) : () -> Unit {
    override fun invoke() {
        val viewHolder = fragment.mBinding?.recyclerView?.findViewHolderForAdapterPosition(0)
        if (viewHolder?.itemView?.translationY != 0f) {
            // Start values are read from the view's current state, so the animation continues from
            // wherever the view sits now.
            val originalX = viewHolder?.itemView?.translationY ?: 0f
            val originalSY = viewHolder?.itemView?.scaleY ?: 0f
            val originalSX = viewHolder?.itemView?.scaleX ?: 0f
            val objectX = ObjectAnimator.ofFloat(viewHolder?.itemView, "translationY", originalX, 0f).setDuration(100)
            val objectAX = ObjectAnimator.ofFloat(viewHolder?.itemView, "scaleX", originalSX, 1f).setDuration(100)
            val objectAY = ObjectAnimator.ofFloat(viewHolder?.itemView, "scaleY", originalSY, 1f).setDuration(100)

            // play() is called for each animator with no before/after links, so all three start
            // together and end together.
            val animatorSet = AnimatorSet()
            animatorSet.play(objectX)
            animatorSet.play(objectAX)
            animatorSet.play(objectAY)
            animatorSet.start()
        }

    }
}
