package com.core.uikit.view.makeup.view.seekbar.internal.compat;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsSeekBar;
import android.widget.SeekBar;
import android.widget.TextView;

import seekbar.SeekBarListener;

/** The platform calls behind SeekBarCompatWrapper (all exist from API 21). */
class SeekBarCompatDontCrash {

    /** A ripple in [thumbColor] used as the thumb's touch feedback. */
    static Drawable createThumbDrawable(ColorStateList thumbColor) {
        return new RippleDrawable(thumbColor, null, null);
    }

    /** Ripples animate only when the view is drawn hardware accelerated. */
    static boolean isRippleSupported(View view) {
        return view.isHardwareAccelerated();
    }

    /** Whether one of [parent] and its ancestors is a seek bar. */
    static boolean hasSeekBarParent(ViewParent parent) {
        ViewParent p = parent;
        while (p != null) {
            if (p instanceof AbsSeekBar) return true;
            p = p.getParent();
        }
        return false;
    }

    static void setViewBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /** Reports the seek bar's changes to [listener]; other views are left alone. */
    static void setChangeListener(View view, SeekBarListener listener) {
        if (view instanceof SeekBar) {
            ((SeekBar) view).setOnSeekBarChangeListener(listener);
        }
    }

    static void setTextAppearance(TextView view, int textAppearanceId) {
        view.setTextAppearance(textAppearanceId);
    }
}
