package liveres;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class LiveStringIds {

    private LiveStringIds() {
    }

    public static final int friend_footprint_live = R.string.friend_footprint_live;
}
