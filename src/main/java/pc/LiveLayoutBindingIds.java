package pc;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class LiveLayoutBindingIds {

    private LiveLayoutBindingIds() {
    }

    public static final int gift_item = R.layout.live_item_gift;
    public static final int layout = R.layout.live_layout_room_bottom_panel;
    public static final int msg_item = R.layout.live_item_msg;
    public static final int notice_item = R.layout.live_item_notice;
    public static final int textHintDialog = R.layout.live_req_fail_dialog;
    public static final int LIVE_NO_COIN = R.layout.live_no_coin_view;
    public static final int LIVE_NO_COIN_NEW = R.layout.live_no_coin_new_view;
}
