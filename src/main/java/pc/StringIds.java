package pc;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class StringIds {

    private StringIds() {
    }

    public static final int gift_msg_prefix = R.string.gift_msg_prefix;
    public static final int gift_msg_action = R.string.gift_msg_action;
    public static final int gift_msg_suffix = R.string.gift_msg_suffix;
    public static final int report_failed = R.string.report_failed;
    public static final int send_failed = R.string.live_send_failed;
}
