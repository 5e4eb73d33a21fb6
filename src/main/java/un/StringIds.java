package un;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class StringIds {

    private StringIds() {
    }

    public static final int confirmQuit = R.string.unfollow_confirm;
    public static final int followSuccess = R.string.follow_success;
    public static final int unfollowSuccess = R.string.unfollow_success;
}
