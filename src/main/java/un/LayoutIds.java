package un;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int item_report_select_type = R.layout.item_report_select_type;
    public static final int pictureItem = R.layout.member_picture_item;
}
