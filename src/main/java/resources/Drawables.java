package resources;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class Drawables {

    private Drawables() {
    }

    public static final int ic_star_selected = R.drawable.ic_star_selected;
    public static final int ic_star_normal = R.drawable.ic_star_normal;
}
