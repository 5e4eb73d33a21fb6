package res;

import com.oioilive.R;

/** Names for the colours of com.oioilive.R that the screens importing this class read. */
public final class Colors {

    private Colors() {
    }

    public static final int title_text = R.color.title_text_color;
    public static final int tab_indicator = R.color.colorPrimary;
    public static final int tab_text_normal = R.color.tab_normal;
    public static final int tab_text_selected = R.color.tab_selected;
}
