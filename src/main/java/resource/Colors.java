package resource;

import com.oioilive.R;

/** Names for the colours of com.oioilive.R that the screens importing this class read. */
public final class Colors {

    private Colors() {
    }

    public static final int bannerBackground = R.color.banner_background;
}
