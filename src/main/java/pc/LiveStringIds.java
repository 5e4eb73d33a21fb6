package pc;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class LiveStringIds {

    private LiveStringIds() {
    }

    public static final int LIVE_COIN_TIP = R.string.live_coin_tip;
    public static final int anchor_charge_tip = R.string.anchor_charge_tip;
    public static final int free_call = R.string.free_call;
    public static final int private_call = R.string.private_call;
}
