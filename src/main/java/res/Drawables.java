package res;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class Drawables {

    private Drawables() {
    }

    public static final int tab_indicator_bg = R.drawable.tab_indicator_bg;
}
