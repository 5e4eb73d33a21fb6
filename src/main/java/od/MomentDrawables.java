/*
 * Gathers drawable ids under screen-facing names as static constants, several in on/off pairs such
 * as liked and unliked or busy and online. The private constructor keeps the class from being
 * instantiated.
 */
package od;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class MomentDrawables {

    private MomentDrawables() {
    }

    public static final int busyDot = R.drawable.ic_status_busy;
    public static final int onlineDot = R.drawable.ic_status_online;
    public static final int chatIcon = R.drawable.ic_chat;
    public static final int chatPaidIcon = R.drawable.moment_ic_chat_paid;
    public static final int likedIcon = R.drawable.ic_follow_liked;
    public static final int unlikedIcon = R.drawable.ic_follow_like;
    public static final int svipIcon = R.drawable.ic_svip;
    public static final int vipIcon = R.drawable.ic_vip;
}
