package resources;

import com.oioilive.R;

/** Names for the colours of com.oioilive.R that the screens importing this class read. */
public final class Colors {

    private Colors() {
    }

    public static final int tipNormal = R.color.tip_normal;
    public static final int tipError = R.color.error_color;
}
