/*
 * Holds the drawable resource id of the placeholder's empty-state picture.
 */
package da;

/** UiKitPlaceholderView's pictures. */
public final class PlaceholderDrawables {
    public static final int EMPTY_IMAGE = com.oioilive.R.drawable.uikit_placeholder_empty;

    private PlaceholderDrawables() {
    }
}
