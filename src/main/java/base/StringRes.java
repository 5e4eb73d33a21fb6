/*
 * Gives the screens stable constant names for string resource ids of com.oioilive.R. Each field
 * copies one id, so renaming a resource only needs the right-hand side changed here.
 */
package base;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class StringRes {

    /**
     * The private constructor keeps this a holder of constants that is never instantiated.
     */
    private StringRes() {
    }

    public static final int BLOCK = R.string.block;
    public static final int UNBLOCK = R.string.unblock;
    public static final int FOLLOW = R.string.follow;
    public static final int UNFOLLOW = R.string.unfollow;
    public static final int FOLLOW_SUCCESS = R.string.follow_success;
    public static final int UNFOLLOW_SUCCESS = R.string.unfollow_success;
    public static final int REMOVE_CP_TITLE = R.string.remove_cp_title;
    public static final int REMOVE_CP_DETAIL = R.string.remove_cp_detail;
    public static final int COMPENSATION_PREFIX = R.string.compensation_prefix;
    public static final int COMPENSATION_SUFFIX = R.string.compensation_suffix;
    public static final int NO_COMPENSATION_TEXT = R.string.no_compensation_text;
}
