package liveres;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class LiveDrawableIds {

    private LiveDrawableIds() {
    }

    public static final int svip_nomal = R.drawable.ic_svip;
    public static final int vip_nomal = R.drawable.ic_vip;
    public static final int user_default_avatar = R.drawable.default_avatar;
}
