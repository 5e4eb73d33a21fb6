/*
 * Each constant copies one generated resource id, so screens can refer to drawables through these
 * fields instead of the R class.
 */
package un;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class DrawableIds {

    /**
     * The private constructor stops instances from being made; the class only carries constants.
     */
    private DrawableIds() {
    }

    /**
     * The numeric suffix of the constellation icons follows zodiac order starting at Capricorn: 0
     * is Capricorn, 3 is Aries and 11 is Sagittarius.
     */
    public static final int constellationIcon0 = R.drawable.ic_constellation_capricorn;
    public static final int constellationIcon1 = R.drawable.ic_constellation_aquarius;
    public static final int constellationIcon2 = R.drawable.ic_constellation_pisces;
    public static final int constellationIcon3 = R.drawable.ic_constellation_aries;
    public static final int constellationIcon4 = R.drawable.ic_constellation_taurus;
    public static final int constellationIcon5 = R.drawable.ic_constellation_gemini;
    public static final int constellationIcon6 = R.drawable.ic_constellation_cancer;
    public static final int constellationIcon7 = R.drawable.ic_constellation_leo;
    public static final int constellationIcon8 = R.drawable.ic_constellation_virgo;
    public static final int constellationIcon9 = R.drawable.ic_constellation_libra;
    public static final int constellationIcon10 = R.drawable.ic_constellation_scorpio;
    public static final int constellationIcon11 = R.drawable.ic_constellation_sagittarius;
    /**
     * This one points at a shape drawable rather than an icon image.
     */
    public static final int placeholder = R.drawable.shape_placeholder;
    public static final int sexIconFemale = R.drawable.ic_sex_female;
    public static final int sexIconMale = R.drawable.ic_sex_male;
    /**
     * Only type icons 4, 5 and 6 are named here.
     */
    public static final int typeIcon4 = R.drawable.ic_info_type_4;
    public static final int typeIcon5 = R.drawable.ic_info_type_5;
    public static final int typeIcon6 = R.drawable.ic_info_type_6;
}
