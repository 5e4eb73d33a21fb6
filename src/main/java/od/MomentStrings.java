package od;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class MomentStrings {

    private MomentStrings() {
    }

    public static final int minuteAgo = R.string.moment_minute_ago;
    public static final int minutesAgo = R.string.moment_minutes_ago;
    public static final int hourAgo = R.string.moment_hour_ago;
    public static final int hoursAgo = R.string.moment_hours_ago;
}
