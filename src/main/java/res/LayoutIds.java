/*
 * Holds layout resource ids under the names the binding classes and screens read, each field
 * copying one R.layout value when the class is first loaded. Many field names do not follow the
 * layout they point to (for example editProfile holds member_feedback_fragment), so the R
 * reference on the right, not the field name, tells which XML gets inflated.
 */
package res;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class LayoutIds {

    /**
     * The private constructor keeps this a holder of constants only, so no instance is ever
     * created.
     */
    private LayoutIds() {
    }

    /**
     * avatar_frame and avatar_image hold two different layouts, member_item_video_layout and
     * member_item_video; swapping them changes which XML a binding inflates.
     */
    public static final int avatar_frame = R.layout.member_item_video_layout;
    public static final int avatar_image = R.layout.member_item_video;
    public static final int avatarCard = R.layout.member_item_chum_image;
    public static final int confirmBar = R.layout.member_confirm_bar;
    /**
     * resource.LayoutIds.dialog_banned_layout holds this same id, so both names give one int.
     */
    public static final int dialog = R.layout.dialog_banned_layout;
    public static final int dialog_exam_notice = R.layout.dialog_exam_notice;
    public static final int dialog_video_pop_top = R.layout.dialog_video_pop_top;
    public static final int editProfile = R.layout.member_feedback_fragment;
    public static final int fragmentSettings = R.layout.member_fragment_setting;
    public static final int frame = R.layout.member_fragment_tab_member;
    /**
     * gift_preview holds the new backpack layout; member_backpack_fragment is reachable only
     * through resource.LayoutIds.
     */
    public static final int gift_preview = R.layout.member_backpack_new_fragment;
    public static final int iconGrid = R.layout.dialog_evaluation_guide;
    public static final int list_page = R.layout.member_black_list_fragment;
    /**
     * liveGift and liveRoom hold member_props_item and member_props_new_item, two separate props
     * item layouts.
     */
    public static final int liveGift = R.layout.member_props_item;
    public static final int liveRoom = R.layout.member_props_new_item;
    public static final int loadable_page = R.layout.member_loadable_page;
    public static final int loading_list = R.layout.member_loading_list;
    public static final int member_detail = R.layout.member_fragment_detail_bottom;
    public static final int member_edit_info_item_gallary_layout = R.layout.member_edit_info_item_gallary_layout;
    public static final int member_empty_data = R.layout.member_empty_data;
    public static final int member_fragment_delete_account = R.layout.member_fragment_delete_account;
    public static final int progressLayout = R.layout.member_progress_layout;
    public static final int recyclerPage = R.layout.member_recycler_page;
    public static final int refreshList = R.layout.member_props_new_fragment;
    public static final int search_bar = R.layout.member_search_bar;
    public static final int tabPager = R.layout.member_fragment_tab_follow_list;
    public static final int text_pair = R.layout.member_text_pair;
    public static final int text_pair_item = R.layout.member_text_pair_item;
    /**
     * This titleBar is a layout id, while res.ResId.titleBar is a view id under the same name, so
     * the import decides which one a reference gets.
     */
    public static final int titleBar = R.layout.member_fragment_setting_more;
    public static final int user_profile = R.layout.member_user_profile;
    public static final int wheelPicker = R.layout.member_wheel_picker;
    public static final int follow_list_item = R.layout.follow_list_item;
}
