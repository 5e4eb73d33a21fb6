/*
 * Static helpers for a seek bar's drawables and views. Most of them hand the call straight to
 * SeekBarCompatDontCrash; the hotspot inset and the ripple tint are computed here instead. No
 * state is kept, so the methods can be called in any order.
 */
package com.core.uikit.view.makeup.view.seekbar.internal.compat;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import seekbar.SeekBarListener;
import drawable.DrawableBounds;

public class SeekBarCompatWrapper {

    public static Drawable createThumbDrawable(ColorStateList thumbColor) {
        return SeekBarCompatDontCrash.createThumbDrawable(thumbColor);
    }

    public static boolean isRippleSupported(View view) {
        return SeekBarCompatDontCrash.isRippleSupported(view);
    }

    public static boolean hasSeekBarParent(ViewParent parent) {
        return SeekBarCompatDontCrash.hasSeekBarParent(parent);
    }

    public static void setViewBackground(View view, Drawable background) {
        SeekBarCompatDontCrash.setViewBackground(view, background);
    }

    public static void setInsetBounds(Drawable drawable, int left,
                                      int top, int right,
                                      int bottom) {
        // every side is pulled in by an eighth of the width
        int originalWidth = right - left;
        // Only the width feeds the inset, so height never changes it. For example, left 0, top 0,
        // right 80 and bottom 40 give an inset of 10 and hotspot bounds of 10, 10, 70, 30. Integer
        // division makes the inset 0 for any width under 8, which leaves the bounds unchanged.
        int inset = originalWidth / 8;
        DrawableBounds.setHotspotBounds(drawable, left + inset, top + inset, right - inset, bottom - inset);
    }

    public static void setChangeListener(View view, SeekBarListener listener) {
        SeekBarCompatDontCrash.setChangeListener(view, listener);
    }

    public static void setRippleColor(Drawable rippleDrawable, ColorStateList rippleColor) {
        // The cast throws ClassCastException for any drawable that is not a RippleDrawable, so
        // callers must pass one.
        RippleDrawable ripple = (RippleDrawable) rippleDrawable;
        ripple.setColor(rippleColor);
    }

    public static void setTextAppearance(TextView view, int textAppearanceId) {
        SeekBarCompatDontCrash.setTextAppearance(view, textAppearanceId);
    }
}
