package res;

import com.oioilive.R;

/** Names for the colours of com.oioilive.R that the screens importing this class read. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int follow_text = R.color.follow_text;
    public static final int followed_text = R.color.followed_text;
}
