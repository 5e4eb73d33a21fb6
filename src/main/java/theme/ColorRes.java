package theme;

import com.oioilive.R;

/** Names for the theme attributes of com.oioilive.R that the screens importing this class read. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int toolbarColor = R.attr.picture_crop_toolbar_bg;
    public static final int statusBarColor = R.attr.picture_crop_status_color;
    public static final int toolbarWidgetColor = R.attr.picture_crop_title_color;
}
