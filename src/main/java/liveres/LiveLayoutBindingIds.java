package liveres;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class LiveLayoutBindingIds {

    private LiveLayoutBindingIds() {
    }

    public static final int avatar_card = R.layout.live_item_avatar_card;
    public static final int party_foot_print = R.layout.party_foot_print;
}
