package payres;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int ic_google_play = R.drawable.ic_google_play;
}
