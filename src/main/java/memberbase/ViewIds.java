package memberbase;

import com.oioilive.R;

/**
 * Names for the view ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int childContainer = R.id.frame_view;
}
