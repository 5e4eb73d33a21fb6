package module;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the member module's adapters inflate.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int visitorListItem = R.layout.visitor_list_item;
}
