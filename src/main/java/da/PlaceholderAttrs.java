/*
 * Holds three theme attribute ids, for the placeholder's empty, error and permission pictures;
 * each must be resolved through a theme to reach a drawable.
 */
package da;

/** Theme attributes UiKitPlaceholderView reads its pictures from. */
public final class PlaceholderAttrs {
    public static final int EMPTY_ATTR = com.oioilive.R.attr.uikitPlaceholderEmptyDrawable;
    public static final int ERROR_ATTR = com.oioilive.R.attr.uikitPlaceholderErrorDrawable;
    public static final int PERMISSION_ATTR = com.oioilive.R.attr.uikitPlaceholderPermissionDrawable;

    private PlaceholderAttrs() {
    }
}
