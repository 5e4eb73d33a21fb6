/*
 * Gives generated layout resource ids fixed upper-case names so other code can refer to these
 * layouts without naming R directly. Each field holds one R.layout id and the class keeps no other
 * state. A class of the same name in package liveres holds different layouts, so a caller's import
 * decides which set it sees.
 */
package livelayout;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class LiveLayoutBindingIds {

    /**
     * The private constructor stops instances from being made, since the class only carries static
     * ids.
     */
    private LiveLayoutBindingIds() {
    }

    /**
     * Each name mirrors its layout file's name, so renaming or deleting a layout file breaks
     * compilation here until the matching constant is changed as well.
     */
    public static final int LIVE_LAYOUT_ROOM_BOTTOM_PANEL = R.layout.live_layout_room_bottom_panel;
    public static final int LIVE_LAYOUT_TARGET_INFO_VIDEO = R.layout.live_layout_target_info_video;
    public static final int LIVE_MATCH_FRAGMENT = R.layout.live_match_fragment;
    public static final int LIVE_MIC_EVALUATE_DIALOG = R.layout.live_mic_evaluate_dialog;
    public static final int LIVE_REQ_FAIL_DIALOG = R.layout.live_req_fail_dialog;
    public static final int LIVE_TAB_VIDEO_LIST_FRAGMENT = R.layout.live_tab_video_list_fragment;
    public static final int HOME_ANCHOR_BOX = R.layout.home_anchor_box;
    public static final int LIVE_FRAGMENT = R.layout.live_fragment;
    public static final int LIVE_ITEM_MIC_EVALUATE = R.layout.live_item_mic_evaluate;
    public static final int LIVE_ITEM_VIDEO = R.layout.live_item_video;
    public static final int LIVE_LAYOUT_ITEM_MSG = R.layout.live_layout_item_msg;
    public static final int LIVE_VIDEO_LIST_FRAGMENT = R.layout.live_video_list_fragment;
    public static final int LIVE_VIDEO_LIST_ITEM = R.layout.live_video_list_item;
    public static final int LIVE_VIEW_LOVE_VIDEO_GUEST = R.layout.live_view_love_video_guest;
    public static final int LIVE_WAITING_FRAGMENT = R.layout.live_waiting_fragment;
}
