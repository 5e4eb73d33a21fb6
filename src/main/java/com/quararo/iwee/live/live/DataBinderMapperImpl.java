/*
 * Builds data binding objects for fifteen live-screen layouts. A global id from
 * LiveLayoutBindingIds is turned into a local id from 1 to 15 through liveBrToLayoutId. The root
 * view's tag must then equal that layout's "layout/<name>_0" string before the binding for the
 * matching case is constructed. Ids outside the table yield null. getLayoutId maps tags back to
 * global ids through LiveLayoutIdLookup, and collectDependencies returns the mappers of other
 * modules, com.quararo.common's among them. The tables are filled in static blocks when the class
 * loads.
 */
package com.quararo.iwee.live.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import livelayout.LiveLayoutBindingIds;

import app.live.databinding.HomeAnchorBoxBinding;
import app.live.databinding.LiveFragmentBinding;
import app.live.databinding.LiveItemMicEvaluateBinding;
import app.live.databinding.LiveItemVideoBinding;
import app.live.databinding.LiveLayoutItemMsgBinding;
import app.live.databinding.LiveRoomBinding;
import app.live.databinding.RoomItemBinding;
import app.live.databinding.GameTitleBinding;
import app.live.databinding.ListItemBinding;
import app.live.databinding.DialogButtonBinding;
import app.live.databinding.LiveTabVideoListFragmentBinding;
import app.live.databinding.LiveVideoListFragmentBinding;
import app.live.databinding.LiveVideoListItemBinding;
import app.live.databinding.LiveViewLoveVideoGuestBinding;
import app.live.databinding.LiveWaitingFragmentBinding;

public class DataBinderMapperImpl extends  DataBinderMapper {
  /**
   * Local ids run from 1 to 15, and 0 is kept free because liveBrToLayoutId.get returns 0 for a
   * missing key. Adding a layout needs a new constant here, a row in liveBrToLayoutId, a row in
   * LiveLayoutIdLookup and a case in getDataBinder.
   */
  private static final int LAYOUT_HOMEANCHORBOX = 1;

  private static final int LAYOUT_LIVEFRAGMENT = 2;

  private static final int LAYOUT_LIVEITEMMICEVALUATE = 3;

  private static final int LAYOUT_LIVEITEMVIDEO = 4;

  private static final int LAYOUT_LIVELAYOUTITEMMSG = 5;

  private static final int LAYOUT_LIVELAYOUTROOMBOTTOMPANEL = 6;

  private static final int LAYOUT_LIVELAYOUTTARGETINFOVIDEO = 7;

  private static final int LAYOUT_LIVEMATCHFRAGMENT = 8;

  private static final int LAYOUT_LIVEMICEVALUATEDIALOG = 9;

  private static final int LAYOUT_LIVEREQFAILDIALOG = 10;

  private static final int LAYOUT_LIVETABVIDEOLISTFRAGMENT = 11;

  private static final int LAYOUT_LIVEVIDEOLISTFRAGMENT = 12;

  private static final int LAYOUT_LIVEVIDEOLISTITEM = 13;

  private static final int LAYOUT_LIVEVIEWLOVEVIDEOGUEST = 14;

  private static final int LAYOUT_LIVEWAITINGFRAGMENT = 15;

  /**
   * Keys are LiveLayoutBindingIds values and values are the local constants. The capacity of 15
   * matches the rows put below.
   */
  public static final SparseIntArray liveBrToLayoutId = new SparseIntArray(15);

  static {
    liveBrToLayoutId.put(LiveLayoutBindingIds.HOME_ANCHOR_BOX, LAYOUT_HOMEANCHORBOX);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_FRAGMENT, LAYOUT_LIVEFRAGMENT);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_ITEM_MIC_EVALUATE, LAYOUT_LIVEITEMMICEVALUATE);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_ITEM_VIDEO, LAYOUT_LIVEITEMVIDEO);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_LAYOUT_ITEM_MSG, LAYOUT_LIVELAYOUTITEMMSG);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_LAYOUT_ROOM_BOTTOM_PANEL, LAYOUT_LIVELAYOUTROOMBOTTOMPANEL);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_LAYOUT_TARGET_INFO_VIDEO, LAYOUT_LIVELAYOUTTARGETINFOVIDEO);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_MATCH_FRAGMENT, LAYOUT_LIVEMATCHFRAGMENT);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_MIC_EVALUATE_DIALOG, LAYOUT_LIVEMICEVALUATEDIALOG);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_REQ_FAIL_DIALOG, LAYOUT_LIVEREQFAILDIALOG);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_TAB_VIDEO_LIST_FRAGMENT, LAYOUT_LIVETABVIDEOLISTFRAGMENT);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_VIDEO_LIST_FRAGMENT, LAYOUT_LIVEVIDEOLISTFRAGMENT);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_VIDEO_LIST_ITEM, LAYOUT_LIVEVIDEOLISTITEM);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_VIEW_LOVE_VIDEO_GUEST, LAYOUT_LIVEVIEWLOVEVIDEOGUEST);
    liveBrToLayoutId.put(LiveLayoutBindingIds.LIVE_WAITING_FRAGMENT, LAYOUT_LIVEWAITINGFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 23 matches the mappers added below. The list includes com.quararo.common's
    // mapper, so the ten common layouts are handled by that class rather than repeated in this
    // one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(23);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.business.gift.api.DataBinderMapperImpl());
    result.add(new com.business.gift.common.DataBinderMapperImpl());
    result.add(new com.business.gift.download.DataBinderMapperImpl());
    result.add(new com.business.gift.effect.DataBinderMapperImpl());
    result.add(new com.business.gift.panel.DataBinderMapperImpl());
    result.add(new com.core.common.DataBinderMapperImpl());
    result.add(new com.core.common.bean.DataBinderMapperImpl());
    result.add(new com.core.config.DataBinderMapperImpl());
    result.add(new com.core.im.common.DataBinderMapperImpl());
    result.add(new com.core.im.rongim.DataBinderMapperImpl());
    result.add(new com.core.member.DataBinderMapperImpl());
    result.add(new com.core.navigation.DataBinderMapperImpl());
    result.add(new com.core.pay.playstore.DataBinderMapperImpl());
    result.add(new com.core.permission.DataBinderMapperImpl());
    result.add(new com.core.rtc.DataBinderMapperImpl());
    result.add(new com.core.rtc.common.DataBinderMapperImpl());
    result.add(new com.core.uikit.DataBinderMapperImpl());
    result.add(new com.quararo.common.DataBinderMapperImpl());
    result.add(new com.quararo.moment.DataBinderMapperImpl());
    result.add(new com.zaldanor.business.pay.api.DataBinderMapperImpl());
    result.add(new com.member.common.DataBinderMapperImpl());
    result.add(new msg.msg_common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: LiveLayoutBindingIds.LIVE_VIDEO_LIST_ITEM gives 13, and a view tagged
    // "layout/live_video_list_item_0" becomes a LiveVideoListItemBinding.
    int localizedLayoutId = liveBrToLayoutId.get(layoutId);
    // A value of 0 means the id is not one of these fifteen, and the method returns null at the
    // end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Once an id matches, an untagged view throws; it never falls back to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOMEANCHORBOX: {
          // equals is called on the literal, so a tag of any other type or text reaches the
          // IllegalArgumentException below.
          if ("layout/home_anchor_box_0".equals(tag)) {
            return new HomeAnchorBoxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_anchor_box is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEFRAGMENT: {
          if ("layout/live_fragment_0".equals(tag)) {
            return new LiveFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEITEMMICEVALUATE: {
          if ("layout/live_item_mic_evaluate_0".equals(tag)) {
            return new LiveItemMicEvaluateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_item_mic_evaluate is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEITEMVIDEO: {
          if ("layout/live_item_video_0".equals(tag)) {
            return new LiveItemVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVELAYOUTITEMMSG: {
          if ("layout/live_layout_item_msg_0".equals(tag)) {
            return new LiveLayoutItemMsgBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_layout_item_msg is invalid. Received: " + tag);
        }
        // The class built here is LiveRoomBinding, whose name does not follow the layout name. The
        // case constant, not the class name, decides which binding each layout gets.
        case  LAYOUT_LIVELAYOUTROOMBOTTOMPANEL: {
          if ("layout/live_layout_room_bottom_panel_0".equals(tag)) {
            return new LiveRoomBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_layout_room_bottom_panel is invalid. Received: " + tag);
        }
        // live_layout_target_info_video is bound with RoomItemBinding.
        case  LAYOUT_LIVELAYOUTTARGETINFOVIDEO: {
          if ("layout/live_layout_target_info_video_0".equals(tag)) {
            return new RoomItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_layout_target_info_video is invalid. Received: " + tag);
        }
        // live_match_fragment is bound with GameTitleBinding.
        case  LAYOUT_LIVEMATCHFRAGMENT: {
          if ("layout/live_match_fragment_0".equals(tag)) {
            return new GameTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_match_fragment is invalid. Received: " + tag);
        }
        // live_mic_evaluate_dialog is bound with ListItemBinding.
        case  LAYOUT_LIVEMICEVALUATEDIALOG: {
          if ("layout/live_mic_evaluate_dialog_0".equals(tag)) {
            return new ListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_mic_evaluate_dialog is invalid. Received: " + tag);
        }
        // live_req_fail_dialog is bound with DialogButtonBinding.
        case  LAYOUT_LIVEREQFAILDIALOG: {
          if ("layout/live_req_fail_dialog_0".equals(tag)) {
            return new DialogButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_req_fail_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVETABVIDEOLISTFRAGMENT: {
          if ("layout/live_tab_video_list_fragment_0".equals(tag)) {
            return new LiveTabVideoListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_tab_video_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEVIDEOLISTFRAGMENT: {
          if ("layout/live_video_list_fragment_0".equals(tag)) {
            return new LiveVideoListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_video_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEVIDEOLISTITEM: {
          if ("layout/live_video_list_item_0".equals(tag)) {
            return new LiveVideoListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_video_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEVIEWLOVEVIDEOGUEST: {
          if ("layout/live_view_love_video_guest_0".equals(tag)) {
            return new LiveViewLoveVideoGuestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_view_love_video_guest is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEWAITINGFRAGMENT: {
          if ("layout/live_waiting_fragment_0".equals(tag)) {
            return new LiveWaitingFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_waiting_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0; every one of the fifteen cases returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same as an unregistered tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/live_waiting_fragment_0" returns
    // LiveLayoutBindingIds.LIVE_WAITING_FRAGMENT, and any string not put in LiveLayoutIdLookup
    // gives 0.
    Integer tmpVal = LiveLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered, so every other id returns null.
    String tmpVal = LiveBrIdNames.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, which keeps views[0] below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = liveBrToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases in this switch, a known id with a tagged first view still returns null. An
      // untagged first view throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holds the same fifteen layouts as liveBrToLayoutId, keyed by tag. A tag added here without a
   * matching row there would give getLayoutId an id that getDataBinder does not resolve.
   */
  public static class LiveLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(15);

    static {
      layoutIds.put("layout/home_anchor_box_0", LiveLayoutBindingIds.HOME_ANCHOR_BOX);
      layoutIds.put("layout/live_fragment_0", LiveLayoutBindingIds.LIVE_FRAGMENT);
      layoutIds.put("layout/live_item_mic_evaluate_0", LiveLayoutBindingIds.LIVE_ITEM_MIC_EVALUATE);
      layoutIds.put("layout/live_item_video_0", LiveLayoutBindingIds.LIVE_ITEM_VIDEO);
      layoutIds.put("layout/live_layout_item_msg_0", LiveLayoutBindingIds.LIVE_LAYOUT_ITEM_MSG);
      layoutIds.put("layout/live_layout_room_bottom_panel_0", LiveLayoutBindingIds.LIVE_LAYOUT_ROOM_BOTTOM_PANEL);
      layoutIds.put("layout/live_layout_target_info_video_0", LiveLayoutBindingIds.LIVE_LAYOUT_TARGET_INFO_VIDEO);
      layoutIds.put("layout/live_match_fragment_0", LiveLayoutBindingIds.LIVE_MATCH_FRAGMENT);
      layoutIds.put("layout/live_mic_evaluate_dialog_0", LiveLayoutBindingIds.LIVE_MIC_EVALUATE_DIALOG);
      layoutIds.put("layout/live_req_fail_dialog_0", LiveLayoutBindingIds.LIVE_REQ_FAIL_DIALOG);
      layoutIds.put("layout/live_tab_video_list_fragment_0", LiveLayoutBindingIds.LIVE_TAB_VIDEO_LIST_FRAGMENT);
      layoutIds.put("layout/live_video_list_fragment_0", LiveLayoutBindingIds.LIVE_VIDEO_LIST_FRAGMENT);
      layoutIds.put("layout/live_video_list_item_0", LiveLayoutBindingIds.LIVE_VIDEO_LIST_ITEM);
      layoutIds.put("layout/live_view_love_video_guest_0", LiveLayoutBindingIds.LIVE_VIEW_LOVE_VIDEO_GUEST);
      layoutIds.put("layout/live_waiting_fragment_0", LiveLayoutBindingIds.LIVE_WAITING_FRAGMENT);
    }
  }

  /**
   * Single-entry table read by convertBrIdToString.
   */
  public static class LiveBrIdNames {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }
}
