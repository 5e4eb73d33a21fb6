package com.core.common.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.oioilive.R
import v3.DensityUtils

/** Small spans for prices: an icon drawn inline with the text. */
object SpanUtils {

    /** A one-character span showing drawable [res] at [widthDp] x [heightDp]. */
    fun imageSpan(context: Context, @DrawableRes res: Int, widthDp: Int, heightDp: Int): SpannableString {
        val text = SpannableString(" ")
        val drawable = ContextCompat.getDrawable(context, res) ?: return text
        drawable.setBounds(0, 0, DensityUtils.dp2px(widthDp), DensityUtils.dp2px(heightDp))
        text.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    /** The price icon (a coin) for an icon of [sizePx] pixels. */
    @DrawableRes
    fun iconRes(sizePx: Int): Int = coinIconRes(sizePx)

    /** The coin icon for an icon of [sizePx] pixels (one drawable serves every size). */
    @DrawableRes
    fun coinIconRes(sizePx: Int): Int = R.drawable.ic_coin
}
