/*
 * Resolves data-binding classes for the layouts of this module and lists further mappers to
 * consult for layouts it does not know. A layout resource id is first turned into a small local
 * index through layoutIds, and getDataBinder switches on that index. It then checks the root
 * view's tag against the one expected string and constructs the matching binding class.
 * LayoutTagIds gives the reverse lookup from such a tag string back to a layout id, and BrIdNames
 * turns binding-variable ids into names. All three tables are static and filled in static
 * initializers, so they are complete before any method runs.
 */
package com.member;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AvatarCardBinding2;
import app.databinding.ContentCardImpl;
import app.databinding.ContentPanelBinding;
import app.databinding.DialogBindingImpl;
import app.databinding.DialogImpl;
import app.databinding.DialogOperationPopBindingImpl;
import app.databinding.DialogUpgradeLevelBindingImpl;
import app.databinding.DialogVideoFullScreenBindingImpl;
import app.databinding.EditProfileImpl;
import app.databinding.FrameImpl;
import app.databinding.ImageOverlayBinding;
import app.databinding.LiveGiftBindingImpl;
import app.databinding.LiveRoomBinding2;
import app.databinding.LiveRoomImpl;
import app.databinding.ListPageEmptyBinding;
import app.databinding.ListRefreshBinding;
import app.databinding.MemberBlackListItemBindingImpl;
import app.databinding.MemberFollowListFragmentBindingImpl;
import app.databinding.MemberFragmentBaseinfoBindingImpl;
import app.databinding.MemberFragmentSetPasswordBindingImpl;
import app.databinding.MemberGameListItemBindingImpl;
import app.databinding.MemberInfoBinding;
import app.databinding.MemberItemChumImageBinding;
import app.databinding.MemberItemVideoLayoutBinding;
import app.databinding.MemberPicPosItemBindingImpl;
import app.databinding.MemberPropsFragmentBindingImpl;
import app.databinding.MemberVideoPlayListFragmentBindingImpl;
import app.databinding.MemberVisitorListFragmentBindingImpl;
import app.databinding.RoomPageBinding;
import app.databinding.SettingsBindingImpl;
import app.databinding.ShapeCardBinding;
import app.databinding.StateContentBinding;
import app.databinding.TabPagerBinding2;
import app.databinding.TabPagerImpl;
import app.databinding.TitleBarBinding2;
import app.databinding.TitleBarBindingImpl;

import resource.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every instance answers identically from the shared static tables. A
 * lookup that does not belong to this module's layouts yields null or 0 rather than an exception,
 * which marks the layout as not handled here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean "unknown layout". No constant below takes the value 20, so the indices run 1 to 19 and 21
   * to 37. Any new constant must be unique, positive, and given both a layoutIds entry and a
   * switch case.
   */
  private static final int LAYOUT_DIALOGBANNEDLAYOUT = 1;

  private static final int LAYOUT_DIALOGEVALUATIONGUIDE = 2;

  private static final int LAYOUT_DIALOGEXAMNOTICE = 3;

  private static final int LAYOUT_DIALOGOPERATIONPOP = 4;

  private static final int LAYOUT_DIALOGUPGRADELEVEL = 5;

  private static final int LAYOUT_DIALOGVIDEOFULLSCREEN = 6;

  private static final int LAYOUT_DIALOGVIDEOPOPTOP = 7;

  private static final int LAYOUT_MEMBERBACKPACKFRAGMENT = 8;

  private static final int LAYOUT_MEMBERBACKPACKNEWFRAGMENT = 9;

  private static final int LAYOUT_MEMBERBLACKLISTFRAGMENT = 10;

  private static final int LAYOUT_MEMBERBLACKLISTITEM = 11;

  private static final int LAYOUT_MEMBEREDITINFOITEMGALLARYLAYOUT = 12;

  private static final int LAYOUT_MEMBEREMPTYDATA = 13;

  private static final int LAYOUT_MEMBERFEEDBACKFRAGMENT = 14;

  private static final int LAYOUT_MEMBERFOLLOWLISTFRAGMENT = 15;

  private static final int LAYOUT_MEMBERFRAGMENTBASEINFO = 16;

  private static final int LAYOUT_MEMBERFRAGMENTDELETEACCOUNT = 17;

  private static final int LAYOUT_MEMBERFRAGMENTDETAIL2 = 18;

  private static final int LAYOUT_MEMBERFRAGMENTDETAILBOTTOM = 19;

  // 20 was member_fragment_phone_input: the phone-input page is the view binding of fragment_member_enter_phone.
  private static final int LAYOUT_MEMBERFRAGMENTSETPASSWORD = 21;

  private static final int LAYOUT_MEMBERFRAGMENTSETTING = 22;

  private static final int LAYOUT_MEMBERFRAGMENTSETTINGMORE = 23;

  private static final int LAYOUT_MEMBERFRAGMENTTABFOLLOWLIST = 24;

  private static final int LAYOUT_MEMBERFRAGMENTTABMEMBER = 25;

  private static final int LAYOUT_MEMBERGAMELISTITEM = 26;

  private static final int LAYOUT_MEMBERITEMCHUMIMAGE = 27;

  private static final int LAYOUT_MEMBERITEMSMALLIMAGE = 28;

  private static final int LAYOUT_MEMBERITEMVIDEO = 29;

  private static final int LAYOUT_MEMBERITEMVIDEOLAYOUT = 30;

  private static final int LAYOUT_MEMBERPICPOSITEM = 31;

  private static final int LAYOUT_MEMBERPROPSFRAGMENT = 32;

  private static final int LAYOUT_MEMBERPROPSITEM = 33;

  private static final int LAYOUT_MEMBERPROPSNEWFRAGMENT = 34;

  private static final int LAYOUT_MEMBERPROPSNEWITEM = 35;

  private static final int LAYOUT_MEMBERVIDEOPLAYLISTFRAGMENT = 36;

  private static final int LAYOUT_MEMBERVISITORLISTFRAGMENT = 37;

  // Maps layout resource ids to the local indices used in getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(36);

  static {
    // Each of the 36 layout ids gets exactly one local index. A layout left out here makes
    // getDataBinder return null for it even if a switch case exists.
    layoutIds.put(LayoutIds.dialog_banned_layout, LAYOUT_DIALOGBANNEDLAYOUT);
    layoutIds.put(LayoutIds.dialog_evaluation_guide, LAYOUT_DIALOGEVALUATIONGUIDE);
    layoutIds.put(LayoutIds.dialog_exam_notice, LAYOUT_DIALOGEXAMNOTICE);
    layoutIds.put(LayoutIds.dialog_operation_pop, LAYOUT_DIALOGOPERATIONPOP);
    layoutIds.put(LayoutIds.dialog_upgrade_level, LAYOUT_DIALOGUPGRADELEVEL);
    layoutIds.put(LayoutIds.dialog_video_full_screen, LAYOUT_DIALOGVIDEOFULLSCREEN);
    layoutIds.put(LayoutIds.dialog_video_pop_top, LAYOUT_DIALOGVIDEOPOPTOP);
    layoutIds.put(LayoutIds.member_backpack_fragment, LAYOUT_MEMBERBACKPACKFRAGMENT);
    layoutIds.put(LayoutIds.member_backpack_new_fragment, LAYOUT_MEMBERBACKPACKNEWFRAGMENT);
    layoutIds.put(LayoutIds.member_black_list_fragment, LAYOUT_MEMBERBLACKLISTFRAGMENT);
    layoutIds.put(LayoutIds.member_black_list_item, LAYOUT_MEMBERBLACKLISTITEM);
    layoutIds.put(LayoutIds.member_edit_info_item_gallary_layout, LAYOUT_MEMBEREDITINFOITEMGALLARYLAYOUT);
    layoutIds.put(LayoutIds.member_empty_data, LAYOUT_MEMBEREMPTYDATA);
    layoutIds.put(LayoutIds.member_feedback_fragment, LAYOUT_MEMBERFEEDBACKFRAGMENT);
    layoutIds.put(LayoutIds.member_follow_list_fragment, LAYOUT_MEMBERFOLLOWLISTFRAGMENT);
    layoutIds.put(LayoutIds.member_fragment_baseinfo, LAYOUT_MEMBERFRAGMENTBASEINFO);
    layoutIds.put(LayoutIds.member_fragment_delete_account, LAYOUT_MEMBERFRAGMENTDELETEACCOUNT);
    layoutIds.put(LayoutIds.member_fragment_detail2, LAYOUT_MEMBERFRAGMENTDETAIL2);
    layoutIds.put(LayoutIds.member_fragment_detail_bottom, LAYOUT_MEMBERFRAGMENTDETAILBOTTOM);
    layoutIds.put(LayoutIds.member_fragment_set_password, LAYOUT_MEMBERFRAGMENTSETPASSWORD);
    layoutIds.put(LayoutIds.member_fragment_setting, LAYOUT_MEMBERFRAGMENTSETTING);
    layoutIds.put(LayoutIds.member_fragment_setting_more, LAYOUT_MEMBERFRAGMENTSETTINGMORE);
    layoutIds.put(LayoutIds.member_fragment_tab_follow_list, LAYOUT_MEMBERFRAGMENTTABFOLLOWLIST);
    layoutIds.put(LayoutIds.member_fragment_tab_member, LAYOUT_MEMBERFRAGMENTTABMEMBER);
    layoutIds.put(LayoutIds.member_game_list_item, LAYOUT_MEMBERGAMELISTITEM);
    layoutIds.put(LayoutIds.member_item_chum_image, LAYOUT_MEMBERITEMCHUMIMAGE);
    layoutIds.put(LayoutIds.member_item_small_image, LAYOUT_MEMBERITEMSMALLIMAGE);
    layoutIds.put(LayoutIds.member_item_video, LAYOUT_MEMBERITEMVIDEO);
    layoutIds.put(LayoutIds.member_item_video_layout, LAYOUT_MEMBERITEMVIDEOLAYOUT);
    layoutIds.put(LayoutIds.member_pic_pos_item, LAYOUT_MEMBERPICPOSITEM);
    layoutIds.put(LayoutIds.member_props_fragment, LAYOUT_MEMBERPROPSFRAGMENT);
    layoutIds.put(LayoutIds.member_props_item, LAYOUT_MEMBERPROPSITEM);
    layoutIds.put(LayoutIds.member_props_new_fragment, LAYOUT_MEMBERPROPSNEWFRAGMENT);
    layoutIds.put(LayoutIds.member_props_new_item, LAYOUT_MEMBERPROPSNEWITEM);
    layoutIds.put(LayoutIds.member_video_play_list_fragment, LAYOUT_MEMBERVIDEOPLAYLISTFRAGMENT);
    layoutIds.put(LayoutIds.member_visitor_list_fragment, LAYOUT_MEMBERVISITORLISTFRAGMENT);
  }

  /**
   * Returns mappers for other modules' layouts, so this mapper only has to handle its own.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity equals the 21 entries added below, so the list never grows while being
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(21);
    // A new instance is built on every call, so callers that need the list repeatedly should keep
    // the result rather than call again.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.business.gift.api.DataBinderMapperImpl());
    result.add(new com.business.gift.common.DataBinderMapperImpl());
    result.add(new com.business.gift.download.DataBinderMapperImpl());
    result.add(new com.business.gift.effect.DataBinderMapperImpl());
    result.add(new com.business.gift.panel.DataBinderMapperImpl());
    result.add(new com.core.common.DataBinderMapperImpl());
    result.add(new com.core.common.bean.DataBinderMapperImpl());
    result.add(new com.core.config.DataBinderMapperImpl());
    result.add(new com.core.member.DataBinderMapperImpl());
    result.add(new com.core.navigation.DataBinderMapperImpl());
    result.add(new com.core.pay.playstore.DataBinderMapperImpl());
    result.add(new com.core.permission.DataBinderMapperImpl());
    result.add(new com.core.uikit.DataBinderMapperImpl());
    result.add(new com.core.update.playstore.DataBinderMapperImpl());
    result.add(new com.quararo.common.DataBinderMapperImpl());
    result.add(new com.quararo.login.api.DataBinderMapperImpl());
    result.add(new com.quararo.moment.DataBinderMapperImpl());
    result.add(new com.zaldanor.business.pay.api.DataBinderMapperImpl());
    result.add(new com.member.common.DataBinderMapperImpl());
    result.add(new msg.msg_common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a binding-variable id to its name through BrIdNames.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold. The table holds only key 0, so 0
    // gives "_all" and every other id gives null.
    return BrIdNames.idToBrName.get(localId);
  }

  /**
   * Binds a single root view. The index comes from layoutIds, the tag is checked, and the case
   * picks the binding class. For example, layoutIds.get(LayoutIds.member_props_item) gives 33,
   * case LAYOUT_MEMBERPROPSITEM then needs the tag "layout/member_props_item_0" and returns a
   * LiveGiftBindingImpl. The class chosen for a layout is fixed only by its case here, not by any
   * likeness of names.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not put into layoutIds comes back as 0 here, which the next check treats as "not
    // handled".
    int localizedLayoutId = layoutIds.get(layoutId);
    // The tag check is reached only for known layouts. A view of a foreign layout is never asked
    // for its tag, and the method returns null for it.
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout name plus "_0". It is read once and reused by
      // whichever case matches.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be checked, so it fails with a
      // RuntimeException instead of falling through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index put into layoutIds has a case, and each case either returns or throws. So the
      // return after the switch is reached only for indices outside layoutIds.
      switch(localizedLayoutId) {
        // Each case follows the same pattern. It makes an exact string comparison against one tag,
        // builds the binding on a match, and throws IllegalArgumentException naming the layout
        // otherwise.
        case  LAYOUT_DIALOGBANNEDLAYOUT: {
          // The string literal's equals is called rather than the tag's. A tag that is not a
          // String therefore just compares false and ends in the exception below rather than in a
          // cast error.
          if("layout/dialog_banned_layout_0".equals(tag)) {
            return new DialogBindingImpl(component, view);
          }
          // The message includes the received tag. This shows which layout the view came from when
          // it is handed to the wrong layout id.
          throw new IllegalArgumentException("The tag for dialog_banned_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEVALUATIONGUIDE: {
          if("layout/dialog_evaluation_guide_0".equals(tag)) {
            return new ContentPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_evaluation_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXAMNOTICE: {
          if("layout/dialog_exam_notice_0".equals(tag)) {
            return new DialogImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exam_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPERATIONPOP: {
          if("layout/dialog_operation_pop_0".equals(tag)) {
            return new DialogOperationPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_operation_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPGRADELEVEL: {
          if("layout/dialog_upgrade_level_0".equals(tag)) {
            return new DialogUpgradeLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upgrade_level is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOFULLSCREEN: {
          if("layout/dialog_video_full_screen_0".equals(tag)) {
            return new DialogVideoFullScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_full_screen is invalid. Received: " + tag);
        }
        // The binding class built for dialog_video_pop_top comes from this case alone. Changing
        // the class means editing only this return, with the tag string left as is.
        case  LAYOUT_DIALOGVIDEOPOPTOP: {
          if("layout/dialog_video_pop_top_0".equals(tag)) {
            return new AvatarCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_pop_top is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERBACKPACKFRAGMENT: {
          if("layout/member_backpack_fragment_0".equals(tag)) {
            return new TabPagerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for member_backpack_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERBACKPACKNEWFRAGMENT: {
          if("layout/member_backpack_new_fragment_0".equals(tag)) {
            return new LiveRoomBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for member_backpack_new_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERBLACKLISTFRAGMENT: {
          if("layout/member_black_list_fragment_0".equals(tag)) {
            return new ListPageEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for member_black_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERBLACKLISTITEM: {
          if("layout/member_black_list_item_0".equals(tag)) {
            return new MemberBlackListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_black_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBEREDITINFOITEMGALLARYLAYOUT: {
          if("layout/member_edit_info_item_gallary_layout_0".equals(tag)) {
            return new StateContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for member_edit_info_item_gallary_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBEREMPTYDATA: {
          if("layout/member_empty_data_0".equals(tag)) {
            return new ContentCardImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_empty_data is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFEEDBACKFRAGMENT: {
          if("layout/member_feedback_fragment_0".equals(tag)) {
            return new EditProfileImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_feedback_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFOLLOWLISTFRAGMENT: {
          if("layout/member_follow_list_fragment_0".equals(tag)) {
            return new MemberFollowListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_follow_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFRAGMENTBASEINFO: {
          if("layout/member_fragment_baseinfo_0".equals(tag)) {
            return new MemberFragmentBaseinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_baseinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFRAGMENTDELETEACCOUNT: {
          if("layout/member_fragment_delete_account_0".equals(tag)) {
            return new TitleBarBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFRAGMENTDETAIL2: {
          if("layout/member_fragment_detail2_0".equals(tag)) {
            return new RoomPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_detail2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFRAGMENTDETAILBOTTOM: {
          if("layout/member_fragment_detail_bottom_0".equals(tag)) {
            return new MemberInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_detail_bottom is invalid. Received: " + tag);
        }
        // The case value is 21, the first index after the gap at 20. The switch matches by value,
        // so the gap has no effect on dispatch.
        case  LAYOUT_MEMBERFRAGMENTSETPASSWORD: {
          if("layout/member_fragment_set_password_0".equals(tag)) {
            return new MemberFragmentSetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFRAGMENTSETTING: {
          if("layout/member_fragment_setting_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFRAGMENTSETTINGMORE: {
          if("layout/member_fragment_setting_more_0".equals(tag)) {
            return new TitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_setting_more is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFRAGMENTTABFOLLOWLIST: {
          if("layout/member_fragment_tab_follow_list_0".equals(tag)) {
            return new TabPagerImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_tab_follow_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFRAGMENTTABMEMBER: {
          if("layout/member_fragment_tab_member_0".equals(tag)) {
            return new FrameImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_tab_member is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERGAMELISTITEM: {
          if("layout/member_game_list_item_0".equals(tag)) {
            return new MemberGameListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_game_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERITEMCHUMIMAGE: {
          if("layout/member_item_chum_image_0".equals(tag)) {
            return new MemberItemChumImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for member_item_chum_image is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERITEMSMALLIMAGE: {
          if("layout/member_item_small_image_0".equals(tag)) {
            return new ShapeCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for member_item_small_image is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERITEMVIDEO: {
          if("layout/member_item_video_0".equals(tag)) {
            return new ImageOverlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for member_item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERITEMVIDEOLAYOUT: {
          if("layout/member_item_video_layout_0".equals(tag)) {
            return new MemberItemVideoLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for member_item_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERPICPOSITEM: {
          if("layout/member_pic_pos_item_0".equals(tag)) {
            return new MemberPicPosItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_pic_pos_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERPROPSFRAGMENT: {
          if("layout/member_props_fragment_0".equals(tag)) {
            return new MemberPropsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_props_fragment is invalid. Received: " + tag);
        }
        // The tag must match the key for member_props_item in LayoutTagIds. getLayoutId and
        // getDataBinder then agree, and a tag resolved by one is accepted by the other.
        case  LAYOUT_MEMBERPROPSITEM: {
          if("layout/member_props_item_0".equals(tag)) {
            return new LiveGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_props_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERPROPSNEWFRAGMENT: {
          if("layout/member_props_new_fragment_0".equals(tag)) {
            return new ListRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for member_props_new_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERPROPSNEWITEM: {
          if("layout/member_props_new_item_0".equals(tag)) {
            return new LiveRoomImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_props_new_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERVIDEOPLAYLISTFRAGMENT: {
          if("layout/member_video_play_list_fragment_0".equals(tag)) {
            return new MemberVideoPlayListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_video_play_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERVISITORLISTFRAGMENT: {
          if("layout/member_visitor_list_fragment_0".equals(tag)) {
            return new MemberVisitorListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_visitor_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds. A null result tells the caller this mapper
    // has no binding for that layout.
    return null;
  }

  /**
   * Reverse of the tag checks in getDataBinder. It turns a root-view tag into the layout resource
   * id, or 0 when the tag is unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag would throw if passed to HashMap.get on a key that needs hashing only for
    // non-null. It is answered with 0, the same "not found" value used for unknown tags.
    if (tag == null) {
      return 0;
    }
    // Lookup is exact, so a tag differing only by its "_0" suffix or by case returns null here.
    Integer tmpVal = LayoutTagIds.tagToLayoutId.get(tag);
    // The Integer is unboxed only after the null check, which avoids a NullPointerException for
    // unknown tags. For example, "layout/member_empty_data_0" yields LayoutIds.member_empty_data,
    // and "layout/foo_0" yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts whose root is several views. It never builds a binding: every path returns
   * null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array has no first view to read a tag from, so it returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same index lookup as the single-view method. An id outside this module gives 0 and skips the
    // tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Even though no binding is built, a known layout still demands a tag on its first view.
    if(localizedLayoutId > 0) {
      // Only views[0] is read. The remaining views are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Mirrors the single-view method's failure for an untagged root of a known layout.
        throw new RuntimeException("view must have a tag");
      }
    }
    // For a known layout with a tagged first view the result is still null, as no case creates a
    // multi-view binding.
    return null;
  }

  // Maps view tags to layout resource ids
  public static class LayoutTagIds {
    /**
     * Holds 36 entries. An initial capacity of 36 becomes a table of 64 with a resize threshold of
     * 48 at the default 0.75 load factor, so filling it never triggers a resize.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(36);

    static {
      // The keys are the same literals compared in getDataBinder's cases, and the values are the
      // same LayoutIds used as keys in layoutIds. Adding a layout means keeping all three in step.
      tagToLayoutId.put("layout/dialog_banned_layout_0", LayoutIds.dialog_banned_layout);
      tagToLayoutId.put("layout/dialog_evaluation_guide_0", LayoutIds.dialog_evaluation_guide);
      tagToLayoutId.put("layout/dialog_exam_notice_0", LayoutIds.dialog_exam_notice);
      tagToLayoutId.put("layout/dialog_operation_pop_0", LayoutIds.dialog_operation_pop);
      tagToLayoutId.put("layout/dialog_upgrade_level_0", LayoutIds.dialog_upgrade_level);
      tagToLayoutId.put("layout/dialog_video_full_screen_0", LayoutIds.dialog_video_full_screen);
      tagToLayoutId.put("layout/dialog_video_pop_top_0", LayoutIds.dialog_video_pop_top);
      tagToLayoutId.put("layout/member_backpack_fragment_0", LayoutIds.member_backpack_fragment);
      tagToLayoutId.put("layout/member_backpack_new_fragment_0", LayoutIds.member_backpack_new_fragment);
      tagToLayoutId.put("layout/member_black_list_fragment_0", LayoutIds.member_black_list_fragment);
      tagToLayoutId.put("layout/member_black_list_item_0", LayoutIds.member_black_list_item);
      tagToLayoutId.put("layout/member_edit_info_item_gallary_layout_0", LayoutIds.member_edit_info_item_gallary_layout);
      tagToLayoutId.put("layout/member_empty_data_0", LayoutIds.member_empty_data);
      tagToLayoutId.put("layout/member_feedback_fragment_0", LayoutIds.member_feedback_fragment);
      tagToLayoutId.put("layout/member_follow_list_fragment_0", LayoutIds.member_follow_list_fragment);
      tagToLayoutId.put("layout/member_fragment_baseinfo_0", LayoutIds.member_fragment_baseinfo);
      tagToLayoutId.put("layout/member_fragment_delete_account_0", LayoutIds.member_fragment_delete_account);
      tagToLayoutId.put("layout/member_fragment_detail2_0", LayoutIds.member_fragment_detail2);
      tagToLayoutId.put("layout/member_fragment_detail_bottom_0", LayoutIds.member_fragment_detail_bottom);
      tagToLayoutId.put("layout/member_fragment_set_password_0", LayoutIds.member_fragment_set_password);
      tagToLayoutId.put("layout/member_fragment_setting_0", LayoutIds.member_fragment_setting);
      tagToLayoutId.put("layout/member_fragment_setting_more_0", LayoutIds.member_fragment_setting_more);
      tagToLayoutId.put("layout/member_fragment_tab_follow_list_0", LayoutIds.member_fragment_tab_follow_list);
      tagToLayoutId.put("layout/member_fragment_tab_member_0", LayoutIds.member_fragment_tab_member);
      tagToLayoutId.put("layout/member_game_list_item_0", LayoutIds.member_game_list_item);
      tagToLayoutId.put("layout/member_item_chum_image_0", LayoutIds.member_item_chum_image);
      tagToLayoutId.put("layout/member_item_small_image_0", LayoutIds.member_item_small_image);
      tagToLayoutId.put("layout/member_item_video_0", LayoutIds.member_item_video);
      tagToLayoutId.put("layout/member_item_video_layout_0", LayoutIds.member_item_video_layout);
      tagToLayoutId.put("layout/member_pic_pos_item_0", LayoutIds.member_pic_pos_item);
      tagToLayoutId.put("layout/member_props_fragment_0", LayoutIds.member_props_fragment);
      tagToLayoutId.put("layout/member_props_item_0", LayoutIds.member_props_item);
      tagToLayoutId.put("layout/member_props_new_fragment_0", LayoutIds.member_props_new_fragment);
      tagToLayoutId.put("layout/member_props_new_item_0", LayoutIds.member_props_new_item);
      tagToLayoutId.put("layout/member_video_play_list_fragment_0", LayoutIds.member_video_play_list_fragment);
      tagToLayoutId.put("layout/member_visitor_list_fragment_0", LayoutIds.member_visitor_list_fragment);
    }
  }

  /**
   * Static table from binding-variable ids to names, read by convertBrIdToString.
   */
  public static class BrIdNames {
    /**
     * Capacity 1 matches its single entry.
     */
    public static final SparseArray<String> idToBrName = new SparseArray<String>(1);

    static {
      // Id 0 is the only id given a name, so it is the only one convertBrIdToString resolves to a
      // non-null string.
      idToBrName.put(0, "_all");
    }
  }
}
