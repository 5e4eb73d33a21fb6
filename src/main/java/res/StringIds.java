package res;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class StringIds {

    private StringIds() {
    }

    public static final int follow = R.string.follow;
    public static final int followed = R.string.followed;
    public static final int follow_success = R.string.follow_success;
    public static final int unfollow_confirm = R.string.unfollow_confirm;
    public static final int unfollow_success = R.string.unfollow_success;
}
