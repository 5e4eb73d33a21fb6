/*
 * Gives R.id view ids fixed Java names that the binding classes and screens use to look up views.
 * Each field copies one R.id value when the class loads, and the class holds nothing besides these
 * constants. Names are camelCase forms of the XML ids up to weaklyCoinSpendingHintNew and keep the
 * ids' snake_case spelling after that. Several names here also appear in other classes for a
 * different resource type, and because every id is a plain int, mixing them up still compiles.
 */
package res;

import com.oioilive.R;

/**
 * Names for the view ids of com.oioilive.R that the data-binding and view-binding classes (and the
 * screens using them) read.
 */
public final class ResId {

    /**
     * The private constructor keeps this a constant holder that is never instantiated.
     */
    private ResId() {
    }

    /**
     * avatar here holds R.id.avatar, while resource.ViewIds.avatar holds R.id.avatar_view; code
     * importing both classes has to qualify which one it means.
     */
    public static final int avatar = R.id.avatar;
    public static final int avatarText = R.id.avatar_text;
    public static final int btConfirm = R.id.bt_confirm;
    public static final int buttonEmoji = R.id.button_emoji;
    public static final int buttonGift = R.id.button_gift;
    public static final int buttonMic = R.id.button_mic;
    public static final int buttonShare = R.id.button_share;
    public static final int buttonVideo = R.id.button_video;
    public static final int companionSendButton = R.id.companion_send_button;
    public static final int companionTextview = R.id.companion_textview;
    public static final int containerRight = R.id.container_right;
    public static final int dialogContent = R.id.dialog_content;
    public static final int fuBeautyPannel = R.id.fu_beauty_pannel;
    public static final int groupContent = R.id.group_content;
    public static final int guideGiftView = R.id.guide_gift_view;
    public static final int guideLine = R.id.guide_line;
    public static final int headerReportButton = R.id.header_report_button;
    public static final int iconImage = R.id.icon_image;
    public static final int imageLogo = R.id.image_logo;
    public static final int imgAnchor = R.id.img_anchor;
    public static final int imgBadge = R.id.img_badge;
    public static final int imgLeft = R.id.img_left;
    public static final int imgLeftLogo = R.id.img_left_logo;
    public static final int imgLevel = R.id.img_level;
    public static final int imgRight = R.id.img_right;
    public static final int indicator = R.id.indicator;
    public static final int ivIcon = R.id.iv_icon;
    public static final int layoutBottom = R.id.layout_bottom;
    public static final int layoutBottomChat = R.id.layout_bottom_chat;
    public static final int layoutBottomUnLive = R.id.layout_bottom_un_live;
    /**
     * listContent through listContent4 are four separate ids; findViewById with one that the
     * inflated layout lacks returns null, so each must exist in the layout that uses it.
     */
    public static final int listContent = R.id.list_content;
    public static final int listContent2 = R.id.list_content2;
    public static final int listContent3 = R.id.list_content3;
    public static final int listContent4 = R.id.list_content4;
    /**
     * listItem is a view id here, while res.LiveLayoutBindingIds.listItem is a layout id under the
     * same name; the two are not interchangeable.
     */
    public static final int listItem = R.id.list_item;
    public static final int listTitle = R.id.list_title;
    public static final int messagelist = R.id.messagelist;
    public static final int navigationSpaceView = R.id.navigation_space_view;
    public static final int partyRoomGameBannerView = R.id.party_room_game_banner_view;
    public static final int space = R.id.space;
    /**
     * targetInfo and target_info further down both hold R.id.target_info, so changing one and not
     * the other makes the two names point at different views.
     */
    public static final int targetInfo = R.id.target_info;
    /**
     * titleBar is a view id here and a layout id in res.LayoutIds; passing this one to an inflater
     * compiles, because both are int.
     */
    public static final int titleBar = R.id.title_bar;
    public static final int titleContent = R.id.title_content;
    public static final int titleText = R.id.title_text;
    public static final int tvAnchorAreaId = R.id.tv_anchor_area_id;
    public static final int tvAnchorId = R.id.tv_anchor_id;
    public static final int tvAnnounce = R.id.tv_announce;
    public static final int tvContent = R.id.tv_content;
    public static final int tvName = R.id.tv_name;
    public static final int tvOnlineNum = R.id.tv_online_num;
    public static final int tvSecondline = R.id.tv_secondline;
    public static final int tvSendTextCost = R.id.tv_send_text_cost;
    public static final int tvStatus = R.id.tv_status;
    public static final int viewBg = R.id.view_bg;
    public static final int viewEmpty = R.id.view_empty;
    public static final int viewMask = R.id.view_mask;
    public static final int viewReport = R.id.view_report;
    public static final int vpContent = R.id.vp_content;
    public static final int waitingOwnerTip = R.id.waiting_owner_tip;
    public static final int weaklyCoinSpendingHint = R.id.weakly_coin_spending_hint;
    public static final int weaklyCoinSpendingHintNew = R.id.weakly_coin_spending_hint_new;
    /**
     * From this field on, names keep the XML ids' snake_case spelling; the values are still plain
     * R.id copies.
     */
    public static final int loading_view = R.id.loading_view;
    /**
     * wait_cancel is a view id here, while res.StringResIds.wait_cancel is a string id with the
     * same name; passing the wrong one to setText or findViewById compiles, because both are int.
     */
    public static final int wait_cancel = R.id.wait_cancel;
    public static final int tv_waiting_tips = R.id.tv_waiting_tips;
    public static final int wait_avatar = R.id.wait_avatar;
    public static final int wait_name_info = R.id.wait_name_info;
    public static final int wait_name_vip = R.id.wait_name_vip;
    public static final int wait_nation_info = R.id.wait_nation_info;
    public static final int wait_view = R.id.wait_view;
    public static final int wait_tip = R.id.wait_tip;
    public static final int svip_benefits = R.id.svip_benefits;
    public static final int tv_limit_discount = R.id.tv_limit_discount;
    public static final int svip_icon = R.id.svip_icon;
    public static final int target_info = R.id.target_info;
    public static final int next_match = R.id.next_match;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_leave = R.id.btn_leave;
    public static final int live_id_view = R.id.live_id_view;
    public static final int live_control_view = R.id.live_control_view;
    public static final int no_coin_view = R.id.no_coin_view;
    public static final int no_coin_new_view = R.id.no_coin_new_view;
    public static final int empty_mask_view = R.id.empty_mask_view;
}
