/*
 * Exposes layout ids under field names identical to their R.layout names, each copied once when
 * the class loads. Many of these layouts are also reachable through res.LayoutIds under different
 * names, so one layout can be referenced two ways and both give the same int. Renaming or removing
 * a layout means updating both classes.
 */
package resource;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class LayoutIds {

    /**
     * The private constructor keeps this a constant holder that is never instantiated.
     */
    private LayoutIds() {
    }

    /**
     * Same id as res.LayoutIds.dialog.
     */
    public static final int dialog_banned_layout = R.layout.dialog_banned_layout;
    public static final int dialog_evaluation_guide = R.layout.dialog_evaluation_guide;
    public static final int dialog_exam_notice = R.layout.dialog_exam_notice;
    public static final int dialog_video_pop_top = R.layout.dialog_video_pop_top;
    /**
     * member_backpack_fragment and member_backpack_new_fragment are separate layouts;
     * res.LayoutIds.gift_preview holds only the new one.
     */
    public static final int member_backpack_fragment = R.layout.member_backpack_fragment;
    public static final int member_backpack_new_fragment = R.layout.member_backpack_new_fragment;
    public static final int member_black_list_fragment = R.layout.member_black_list_fragment;
    public static final int member_edit_info_item_gallary_layout = R.layout.member_edit_info_item_gallary_layout;
    public static final int member_empty_data = R.layout.member_empty_data;
    public static final int member_feedback_fragment = R.layout.member_feedback_fragment;
    public static final int member_fragment_delete_account = R.layout.member_fragment_delete_account;
    /**
     * member_fragment_detail2 and member_fragment_detail_bottom are different layouts;
     * res.LayoutIds.member_detail holds the detail_bottom one.
     */
    public static final int member_fragment_detail2 = R.layout.member_fragment_detail2;
    public static final int member_fragment_detail_bottom = R.layout.member_fragment_detail_bottom;
    public static final int member_fragment_setting = R.layout.member_fragment_setting;
    public static final int member_fragment_setting_more = R.layout.member_fragment_setting_more;
    public static final int member_fragment_tab_follow_list = R.layout.member_fragment_tab_follow_list;
    public static final int member_fragment_tab_member = R.layout.member_fragment_tab_member;
    /**
     * res.LayoutIds.avatarCard holds this same layout, while member_item_small_image on the next
     * line has no counterpart there.
     */
    public static final int member_item_chum_image = R.layout.member_item_chum_image;
    public static final int member_item_small_image = R.layout.member_item_small_image;
    /**
     * member_item_video and member_item_video_layout are held in res.LayoutIds as avatar_image and
     * avatar_frame respectively.
     */
    public static final int member_item_video = R.layout.member_item_video;
    public static final int member_item_video_layout = R.layout.member_item_video_layout;
    public static final int member_props_item = R.layout.member_props_item;
    public static final int member_props_new_fragment = R.layout.member_props_new_fragment;
    public static final int member_props_new_item = R.layout.member_props_new_item;
    /**
     * From here the entries form a second alphabetical run; order has no effect on the values, so
     * a new field may go in either run.
     */
    public static final int dialog_operation_pop = R.layout.dialog_operation_pop;
    public static final int dialog_upgrade_level = R.layout.dialog_upgrade_level;
    public static final int dialog_video_full_screen = R.layout.dialog_video_full_screen;
    public static final int member_black_list_item = R.layout.member_black_list_item;
    public static final int member_follow_list_fragment = R.layout.member_follow_list_fragment;
    public static final int member_fragment_baseinfo = R.layout.member_fragment_baseinfo;
    public static final int member_fragment_set_password = R.layout.member_fragment_set_password;
    public static final int member_game_list_item = R.layout.member_game_list_item;
    public static final int member_pic_pos_item = R.layout.member_pic_pos_item;
    public static final int member_props_fragment = R.layout.member_props_fragment;
    public static final int member_video_play_list_fragment = R.layout.member_video_play_list_fragment;
    public static final int member_visitor_list_fragment = R.layout.member_visitor_list_fragment;
}
