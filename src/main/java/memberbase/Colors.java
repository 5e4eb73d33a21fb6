package memberbase;

import com.oioilive.R;

/** Names for the colours of com.oioilive.R that the screens importing this class read. */
public final class Colors {

    private Colors() {
    }

    public static final int titleText = R.color.title_text_color;
}
