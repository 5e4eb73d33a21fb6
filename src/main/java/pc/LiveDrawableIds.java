/*
 * Gives the live call screens names for drawable ids of com.oioilive.R. Each field holds the same
 * int as the R.drawable entry it copies, so callers get the R value through this class.
 */
package pc;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class LiveDrawableIds {

    private LiveDrawableIds() {
    }

    public static final int bg_free_call_status = R.drawable.bg_free_call_status;
    public static final int bg_free_call_time = R.drawable.bg_free_call_time;
    public static final int bg_private_call_status = R.drawable.bg_private_call_status;
    public static final int bg_private_call_time = R.drawable.bg_private_call_time;
    /**
     * Paired entries name one drawable per state, such as camera open or closed.
     */
    public static final int ic_camera_open = R.drawable.ic_camera_open;
    public static final int ic_camera_close = R.drawable.ic_camera_close;
    public static final int ic_send_enabled = R.drawable.ic_send_enabled;
    public static final int ic_send_disabled = R.drawable.ic_send_disabled;
}
