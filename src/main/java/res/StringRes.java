package res;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class StringRes {

    private StringRes() {
    }

    public static final int requestFailed = R.string.request_failed;
    public static final int videoMatchTitle = R.string.video_match_title;
}
