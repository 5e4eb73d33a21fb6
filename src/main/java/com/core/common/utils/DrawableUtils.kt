package com.core.common.utils

import android.widget.TextView

/** Compound-drawable helpers for the asset icons of CoinIconUtils. */
object DrawableUtils {
    /** Puts [res] at the start of [textView], at its own size. */
    fun setStartDrawable(textView: TextView, res: Int) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
    }

    fun getDefaultDrawable(): Int = CoinIconUtils.getIconRes(CoinIconUtils.COIN)

    fun getDrawableById(kind: Int): Int = CoinIconUtils.getIconRes(kind)
}
