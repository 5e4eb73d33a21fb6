package od;

import com.oioilive.R;

/** The row layouts of the moment lists (used as the adapters' view types). */
public final class MomentViewTypes {

    private MomentViewTypes() {
    }

    public static final int ITEM = R.layout.moment_item;
    public static final int PICTURE = R.layout.moment_item_picture;
}
