package base;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int details_round_solid_d0 = R.drawable.details_round_solid_d0;
    public static final int details_round_solid_e0 = R.drawable.details_round_solid_e0;
    public static final int details_round_solid_f0 = R.drawable.details_round_solid_f0;
    public static final int details_round_solid_g0 = R.drawable.details_round_solid_g0;
}
