package res;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class ImageRes {

    private ImageRes() {
    }

    public static final int placeholderAvatar = R.drawable.default_avatar;
}
