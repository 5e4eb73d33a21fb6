/*
 * Holds the layout resource id of the placeholder view, under a short name.
 */
package da;

/** UiKitPlaceholderView's layout. */
public final class PlaceholderLayouts {
    public static final int LAYOUT_PLACEHOLDER = com.oioilive.R.layout.uikit_placeholder_view;

    private PlaceholderLayouts() {
    }
}
