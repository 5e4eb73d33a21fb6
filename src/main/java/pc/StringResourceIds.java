package pc;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class StringResourceIds {

    private StringResourceIds() {
    }

    public static final int defaultButtonText = R.string.member_ok;
}
