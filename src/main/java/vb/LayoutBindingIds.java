package vb;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the sign-in item views inflate through
 * DataBindingUtil.
 */
public final class LayoutBindingIds {

    private LayoutBindingIds() {
    }

    public static final int sign_item_view = R.layout.live_sign_dialog_item;
    public static final int sign_item_other_view = R.layout.live_sign_dialog_item_other;
}
