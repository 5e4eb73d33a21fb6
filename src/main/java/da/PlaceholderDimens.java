/*
 * Holds dimension resource ids for the placeholder's minimum width and its two minimum heights,
 * one of them named for the case with a button.
 */
package da;

/** UiKitPlaceholderView's sizes. */
public final class PlaceholderDimens {
    public static final int MIN_WIDTH = com.oioilive.R.dimen.uikit_placeholder_min_width;
    public static final int MIN_HEIGHT = com.oioilive.R.dimen.uikit_placeholder_min_height;
    public static final int MIN_HEIGHT_WITH_BUTTON = com.oioilive.R.dimen.uikit_placeholder_min_height_with_button;

    private PlaceholderDimens() {
    }
}
