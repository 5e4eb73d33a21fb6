package common;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class AppStrings {

    private AppStrings() {
    }

    public static final int titleRes = R.string.room_remind_title;
    public static final int confirmRes = R.string.room_remind_confirm;
}
