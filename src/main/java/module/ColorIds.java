package module;

import com.oioilive.R;

/** Names for the colours of com.oioilive.R that the screens importing this class read. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int propsUseText = R.color.props_use_text;
    public static final int propsInUseText = R.color.props_in_use_text;
}
