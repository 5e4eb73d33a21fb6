package res;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class LiveLayoutBindingIds {

    private LiveLayoutBindingIds() {
    }

    public static final int gameBanner = R.layout.live_tab_video_list_fragment;
    public static final int gameTitle = R.layout.live_match_fragment;
    public static final int listItem = R.layout.live_mic_evaluate_dialog;
    public static final int roomItem = R.layout.live_layout_target_info_video;
    public static final int live_add_layout = R.layout.live_add_layout;
}
