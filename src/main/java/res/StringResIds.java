/*
 * Names string resources by copying R.string ids into constants for the screens that import this
 * class.
 */
package res;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class StringResIds {

    private StringResIds() {
    }

    public static final int call_cost_label = R.string.call_cost_label;
    /**
     * cost_unit is the one field here whose name differs from its resource name, so go by the
     * R.string reference when editing it.
     */
    public static final int cost_unit = R.string.personal_920;
    public static final int cancel_invite_confirm = R.string.cancel_invite_confirm;
    public static final int hang_up_confirm = R.string.hang_up_confirm;
    public static final int net_error = R.string.net_error;
    public static final int remote_camera_closed = R.string.remote_camera_closed;
    public static final int room_match_charge_tip = R.string.room_match_charge_tip;
    public static final int wait_cancel = R.string.wait_cancel;
}
