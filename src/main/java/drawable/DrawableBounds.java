package drawable;

import android.graphics.drawable.Drawable;

/** Drawable bounds helpers. */
public final class DrawableBounds {
    private DrawableBounds() {
    }

    /** Limits where [drawable]'s touch feedback (ripple) is drawn. */
    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setHotspotBounds(left, top, right, bottom);
    }
}
