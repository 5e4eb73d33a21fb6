/*
 * Gives the view ids of com.oioilive.R readable static names for the binding classes and screens.
 * Each field copies one R.id value when the class loads, and nothing else runs here. Changing a
 * right-hand side changes which view every reader finds, and renaming a field breaks its readers.
 */
package app;

import com.oioilive.R;

/**
 * Names for the view ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class ViewIds {

    /**
     * Private so the class is never instantiated; it only carries constants.
     */
    private ViewIds() {
    }

    /**
     * Fields are kept in alphabetical order of their names, so a new id goes in by name rather
     * than by screen.
     */
    public static final int actionText = R.id.action_text;
    public static final int avatarView = R.id.avatar_view;
    public static final int contentLayout = R.id.content_layout;
    public static final int coverImage = R.id.cover_image;
    public static final int divider = R.id.divider;
    /**
     * The button ids run from firstButton to fifthButton, and the alphabetical order scatters them
     * through the list.
     */
    public static final int fifthButton = R.id.fifth_button;
    public static final int firstButton = R.id.first_button;
    public static final int firstEditText = R.id.first_edit_text;
    public static final int firstFrame = R.id.first_frame;
    public static final int firstImage = R.id.first_image;
    public static final int firstValueText = R.id.first_value_text;
    /**
     * formLoadingView, loadingView and loadingDivider are three separate ids, not one view under
     * several names.
     */
    public static final int formLoadingView = R.id.form_loading_view;
    public static final int formRow = R.id.form_row;
    public static final int fourthButton = R.id.fourth_button;
    public static final int headerText = R.id.header_text;
    public static final int infoText = R.id.info_text;
    /**
     * labelOne through labelSix, plus labelText, are seven distinct ids; none aliases another.
     */
    public static final int labelFive = R.id.label_five;
    public static final int labelFour = R.id.label_four;
    public static final int labelOne = R.id.label_one;
    public static final int labelSix = R.id.label_six;
    public static final int labelText = R.id.label_text;
    public static final int labelThree = R.id.label_three;
    public static final int labelTwo = R.id.label_two;
    public static final int leftIcon = R.id.left_icon;
    public static final int loadingDivider = R.id.loading_divider;
    public static final int loadingView = R.id.loading_view;
    public static final int nameText = R.id.name_text;
    public static final int rightIcon = R.id.right_icon;
    public static final int secondButton = R.id.second_button;
    public static final int secondEditText = R.id.second_edit_text;
    public static final int secondFrame = R.id.second_frame;
    public static final int secondImage = R.id.second_image;
    public static final int secondValueText = R.id.second_value_text;
    public static final int shapeImage = R.id.shape_image;
    public static final int stateLabel = R.id.state_label;
    public static final int stateText = R.id.state_text;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int thirdButton = R.id.third_button;
    public static final int titleBar = R.id.title_bar;
    public static final int titleText = R.id.title_text;
}
