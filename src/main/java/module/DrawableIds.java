/*
 * Gives the props and visitor screens named handles on drawable resource ids; each field holds
 * exactly one R.drawable id and nothing else runs here.
 */
package module;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class DrawableIds {

    /**
     * The private constructor stops instances from being made; only the static fields matter.
     */
    private DrawableIds() {
    }

    /**
     * The seven numbered backgrounds and the five numbered placeholders below are separate fields
     * rather than an array, so a caller choosing one by index needs its own mapping from number to
     * field.
     */
    public static final int propsBackground1 = R.drawable.props_bg_1;
    public static final int propsBackground2 = R.drawable.props_bg_2;
    public static final int propsBackground3 = R.drawable.props_bg_3;
    public static final int propsBackground4 = R.drawable.props_bg_4;
    public static final int propsBackground5 = R.drawable.props_bg_5;
    public static final int propsBackground6 = R.drawable.props_bg_6;
    public static final int propsBackground7 = R.drawable.props_bg_7;
    public static final int propsInUseIcon = R.drawable.ic_props_in_use;
    public static final int defaultCarBackground = R.drawable.props_default_car_bg;
    public static final int visitorPlaceholder1 = R.drawable.visitor_placeholder_1;
    public static final int visitorPlaceholder2 = R.drawable.visitor_placeholder_2;
    public static final int visitorPlaceholder3 = R.drawable.visitor_placeholder_3;
    public static final int visitorPlaceholder4 = R.drawable.visitor_placeholder_4;
    public static final int visitorPlaceholder5 = R.drawable.visitor_placeholder_5;
}
