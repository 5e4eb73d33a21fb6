package res;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class DrawableResIds {

    private DrawableResIds() {
    }

    public static final int svip_badge = R.drawable.ic_svip;
    public static final int vip_badge = R.drawable.ic_vip;
    public static final int video_card_icon = R.drawable.common_ic_notice_card;
}
