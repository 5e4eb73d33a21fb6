/*
 * Holds the string resource ids for the placeholder's button text and its titles and descriptions,
 * under short names.
 */
package da;

/** UiKitPlaceholderView's texts. */
public final class PlaceholderStrings {
    public static final int BUTTON_TEXT = com.oioilive.R.string.uikit_placeholder_button;
    /**
     * Network and request errors each have a title and a description; the no-permission and empty
     * cases have only a title here.
     */
    public static final int NETWORK_ERROR_TITLE = com.oioilive.R.string.uikit_placeholder_network_error_title;
    public static final int NETWORK_ERROR_DESCRIPTION = com.oioilive.R.string.uikit_placeholder_network_error_description;
    public static final int REQUEST_ERROR_TITLE = com.oioilive.R.string.uikit_placeholder_request_error_title;
    public static final int REQUEST_ERROR_DESCRIPTION = com.oioilive.R.string.uikit_placeholder_request_error_description;
    public static final int NO_PERMISSION_TITLE = com.oioilive.R.string.uikit_placeholder_no_permission_title;
    public static final int EMPTY_TITLE = com.oioilive.R.string.uikit_placeholder_no_data;

    private PlaceholderStrings() {
    }
}
