/*
 * Holds the placeholder's styleable attribute array and the indexes of its seven attributes within
 * it.
 */
package da;

/** UiKitPlaceholderView's XML attributes (styleable UiKitPlaceholderView). */
public final class UiKitStyleable {
    /**
     * This array of attr ids is what obtainStyledAttributes takes; the index constants below point
     * into it and into the TypedArray it returns, so the title entry is read with a call such as
     * getString(TITLE).
     */
    public static final int[] PLACEHOLDER_VIEW = com.oioilive.R.styleable.UiKitPlaceholderView;
    public static final int BACKGROUND_COLOR = com.oioilive.R.styleable.UiKitPlaceholderView_uikitPlaceholderBackgroundColor;
    public static final int TITLE = com.oioilive.R.styleable.UiKitPlaceholderView_uikitPlaceholderTitle;
    public static final int DESCRIPTION = com.oioilive.R.styleable.UiKitPlaceholderView_uikitPlaceholderDescription;
    public static final int TYPE = com.oioilive.R.styleable.UiKitPlaceholderView_uikitPlaceholderType;
    public static final int DRAWABLE = com.oioilive.R.styleable.UiKitPlaceholderView_uikitPlaceholderDrawable;
    public static final int BUTTON_ENABLE = com.oioilive.R.styleable.UiKitPlaceholderView_uikitPlaceholderButtonEnable;
    public static final int BUTTON_TEXT = com.oioilive.R.styleable.UiKitPlaceholderView_uikitPlaceholderButtonText;

    private UiKitStyleable() {
    }
}
