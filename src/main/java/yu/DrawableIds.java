/*
 * Holds drawable resource ids as constants under readable names: twelve constellation icons listed
 * in sign order from Capricorn, then two sex icons and three info type icons.
 */
package yu;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class DrawableIds {

    /**
     * Private, so the class can't be instantiated from outside; only its static fields are read.
     */
    private DrawableIds() {
    }

    public static final int iconCapricorn = R.drawable.ic_constellation_capricorn;
    public static final int iconAquarius = R.drawable.ic_constellation_aquarius;
    public static final int iconPisces = R.drawable.ic_constellation_pisces;
    public static final int iconAries = R.drawable.ic_constellation_aries;
    public static final int iconTaurus = R.drawable.ic_constellation_taurus;
    public static final int iconGemini = R.drawable.ic_constellation_gemini;
    public static final int iconCancer = R.drawable.ic_constellation_cancer;
    public static final int iconLeo = R.drawable.ic_constellation_leo;
    public static final int iconVirgo = R.drawable.ic_constellation_virgo;
    public static final int iconLibra = R.drawable.ic_constellation_libra;
    public static final int iconScorpio = R.drawable.ic_constellation_scorpio;
    public static final int iconSagittarius = R.drawable.ic_constellation_sagittarius;
    /**
     * Male then female.
     */
    public static final int iconMale = R.drawable.ic_sex_male;
    public static final int iconFemale = R.drawable.ic_sex_female;
    /**
     * The info type icons 4 to 6 are named with words, not digits.
     */
    public static final int iconTypeFour = R.drawable.ic_info_type_4;
    public static final int iconTypeFive = R.drawable.ic_info_type_5;
    public static final int iconTypeSix = R.drawable.ic_info_type_6;
}
