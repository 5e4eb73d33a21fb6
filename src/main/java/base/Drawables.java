package base;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class Drawables {

    private Drawables() {
    }

    public static final int ic_main_picture_action = R.drawable.ic_main_picture_action;
    public static final int ic_picture_action = R.drawable.ic_picture_action;
}
