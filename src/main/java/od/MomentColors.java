package od;

import com.oioilive.R;

/** Names for the colours of com.oioilive.R that the screens importing this class read. */
public final class MomentColors {

    private MomentColors() {
    }

    public static final int chatBackground = R.color.moment_chat_bg;
    public static final int chatPaidBackground = R.color.moment_chat_paid_bg;
}
