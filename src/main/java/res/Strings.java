package res;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class Strings {

    private Strings() {
    }

    public static final int backpack_title = R.string.backpack;
    public static final int backpack_tab_first = R.string.backpack_tab_first;
    public static final int backpack_tab_second = R.string.backpack_tab_second;
    public static final int upgrade_level_enter_suffix = R.string.upgrade_level_enter_suffix;
}
