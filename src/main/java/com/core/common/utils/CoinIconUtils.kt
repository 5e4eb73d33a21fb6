package com.core.common.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import com.oioilive.R
import v3.DensityUtils

/** Icons of the member's assets (coins, cards) and the free-call mark. */
object CoinIconUtils {
    const val EXP_CARD = 54
    const val COIN = 72

    /** The icon of an asset kind ([COIN], [EXP_CARD]); other kinds show as coins. */
    fun getIconRes(kind: Int): Int = when (kind) {
        EXP_CARD -> R.drawable.ic_exp_card
        else -> R.drawable.ic_coin
    }

    /** The mark of a call that a free card pays for. */
    fun getFreeCardIcon(): Int = R.drawable.ic_free_card

    /** A one-character span showing [res] at [widthDp] x [heightDp]. */
    fun getImageSpan(context: Context, res: Int, widthDp: Int, heightDp: Int): SpannableString {
        val span = SpannableString(" ")
        val drawable = context.getDrawable(res) ?: return span
        drawable.setBounds(0, 0, DensityUtils.dp2px(widthDp), DensityUtils.dp2px(heightDp))
        span.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
