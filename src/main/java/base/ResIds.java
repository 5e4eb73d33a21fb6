package base;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class ResIds {

    private ResIds() {
    }

    public static final int videoMyAvatar = R.drawable.video_my_avatar;
}
