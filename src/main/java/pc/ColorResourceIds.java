package pc;

import com.oioilive.R;

/** Names for the colours of com.oioilive.R that the screens importing this class read. */
public final class ColorResourceIds {

    private ColorResourceIds() {
    }

    public static final int hintColor = R.color.kick_out_hint;
}
