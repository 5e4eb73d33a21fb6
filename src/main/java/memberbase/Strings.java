package memberbase;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class Strings {

    private Strings() {
    }

    public static final int blackListTitle = R.string.black_list_title;
}
