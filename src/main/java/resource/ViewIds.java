package resource;

import com.oioilive.R;

/**
 * Names for the view ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int avatar = R.id.avatar_view;
    public static final int copyId = R.id.tag_icon;
    public static final int editInfo = R.id.id_text;
}
