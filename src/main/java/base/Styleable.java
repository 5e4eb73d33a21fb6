/*
 * Re-exposes the MemberSubInfoView styleable array and its two attribute indexes from
 * com.oioilive.R.
 */
package base;

/** MemberSubInfoView's XML attributes (styleable MemberSubInfoView in values/uikit.xml). */
public final class Styleable {
    public static final int[] MemberSubInfoView = com.oioilive.R.styleable.MemberSubInfoView;
    /**
     * These are indexes into the array above, so they are only valid on a TypedArray obtained with
     * that array.
     */
    public static final int MemberSubInfoView_title = com.oioilive.R.styleable.MemberSubInfoView_title;
    public static final int MemberSubInfoView_content = com.oioilive.R.styleable.MemberSubInfoView_content;

    private Styleable() {
    }
}
