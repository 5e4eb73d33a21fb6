/*
 * Names drawable resources by copying R.drawable ids into constants; the class holds no other
 * state.
 */
package resource;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class Drawables {

    private Drawables() {
    }

    public static final int arrowExpand = R.drawable.ic_arrow_expand;
    public static final int arrowCollapse = R.drawable.ic_arrow_collapse;
    /**
     * iconSvip and iconVip hold the same drawables as res.DrawableResIds.svip_badge and vip_badge,
     * so any of these names gives the same int.
     */
    public static final int iconSvip = R.drawable.ic_svip;
    public static final int iconVip = R.drawable.ic_vip;
    public static final int iconNewVip = R.drawable.ic_new_vip;
    public static final int coinBgVip = R.drawable.coin_bg_vip;
    public static final int coinBgDefault = R.drawable.coin_bg_default;
    public static final int iconFemale = R.drawable.ic_sex_female;
    public static final int iconMale = R.drawable.ic_sex_male;
}
