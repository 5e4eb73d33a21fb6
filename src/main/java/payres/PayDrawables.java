package payres;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class PayDrawables {

    private PayDrawables() {
    }

    public static final int limitBackground = R.drawable.pay_limit_bg;
    public static final int limitIcon = R.drawable.pay_limit_icon;
    public static final int limitReachedBackground = R.drawable.pay_limit_reached_bg;
    public static final int limitReachedIcon = R.drawable.pay_limit_reached_icon;
    public static final int vipIcon = R.drawable.ic_vip;
}
