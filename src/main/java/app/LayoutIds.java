package app;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int buttonRow = R.layout.member_button_row;
    public static final int editForm = R.layout.member_edit_form;
    public static final int indicatorPager = R.layout.member_backpack_fragment;
    public static final int loadingState = R.layout.member_loading_state;
    public static final int mainScreen = R.layout.member_fragment_detail2;
    public static final int radioGroup = R.layout.member_radio_group;
}
