package un;

import com.oioilive.R;

/**
 * Names for the view ids of com.oioilive.R that the member module's pages look up.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int imageView = R.id.image_view;
}
