package base;

import com.oioilive.R;

/**
 * Names for the view ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int svgaEffect = R.id.svga_effect;
}
