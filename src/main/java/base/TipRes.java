package base;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class TipRes {

    private TipRes() {
    }

    public static final int noTarget = R.string.gift_no_target;
}
