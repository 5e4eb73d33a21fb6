package module;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class StringIds {

    private StringIds() {
    }

    public static final int propsUse = R.string.props_use;
    public static final int propsInUse = R.string.props_in_use;
    public static final int nicknameSuffix = R.string.upgrade_level_enter_suffix;
}
