/*
 * Builds data binding objects for ten shared dialog and item layouts. A global layout id is first
 * turned into a small local id through commonBrToLayoutId. The view's tag is then checked against
 * that layout's "layout/<name>_0" string, and the matching binding class is constructed; ids this
 * table does not hold give null. getLayoutId works in the opposite direction, from tag to global
 * id, through CommonLayoutIdLookup. collectDependencies returns the mappers of other modules so
 * their layouts can be resolved too. Both tables are filled in static blocks when the class loads.
 */
package com.quararo.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import commonlayout.LayoutBindingIds;

import commonbinding.AppointmentCallDialogBindingImpl;
import commonbinding.GiveFreeCardDialogBindingImpl;
import commonbinding.LivePermissionGuideDialogBindingImpl;
import commonbinding.LiveReceiveRewardDialogBindingImpl;
import commonbinding.LiveSignDialogBindingImpl;
import commonbinding.LiveSignDialogItemBindingImpl;
import commonbinding.LiveSignDialogItemOtherBindingImpl;
import commonbinding.LiveSmallPreviewViewBindingImpl;
import commonbinding.LiveTaskDoneDialogBindingImpl;
import commonbinding.MatchInviteDialogBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 10. They must stay positive and distinct, because getDataBinder reads
   * 0 from commonBrToLayoutId as "not one of these layouts".
   */
  private static final int LAYOUT_DIALOGAPPOINTMENTCALL = 1;

  private static final int LAYOUT_DIALOGGIVEFREECARD = 2;

  private static final int LAYOUT_DIALOGMATCHINVITE = 3;

  private static final int LAYOUT_LIVEPERMISSIONGUIDEDIALOG = 4;

  private static final int LAYOUT_LIVERECEIVEREWARDDIALOG = 5;

  private static final int LAYOUT_LIVESIGNDIALOG = 6;

  private static final int LAYOUT_LIVESIGNDIALOGITEM = 7;

  private static final int LAYOUT_LIVESIGNDIALOGITEMOTHER = 8;

  private static final int LAYOUT_LIVESMALLPREVIEWVIEW = 9;

  private static final int LAYOUT_LIVETASKDONEDIALOG = 10;

  /**
   * Keyed by the LayoutBindingIds values, with the local constants as values. SparseIntArray.get
   * returns 0 for a missing key, and both getDataBinder overloads rely on that.
   */
  public static final SparseIntArray commonBrToLayoutId = new SparseIntArray(10);

  static {
    commonBrToLayoutId.put(LayoutBindingIds.DIALOG_APPOINTMENT_CALL, LAYOUT_DIALOGAPPOINTMENTCALL);
    commonBrToLayoutId.put(LayoutBindingIds.DIALOG_GIVE_FREE_CARD, LAYOUT_DIALOGGIVEFREECARD);
    commonBrToLayoutId.put(LayoutBindingIds.DIALOG_MATCH_INVITE, LAYOUT_DIALOGMATCHINVITE);
    commonBrToLayoutId.put(LayoutBindingIds.LIVE_PERMISSION_GUIDE_DIALOG, LAYOUT_LIVEPERMISSIONGUIDEDIALOG);
    commonBrToLayoutId.put(LayoutBindingIds.LIVE_RECEIVE_REWARD_DIALOG, LAYOUT_LIVERECEIVEREWARDDIALOG);
    commonBrToLayoutId.put(LayoutBindingIds.LIVE_SIGN_DIALOG, LAYOUT_LIVESIGNDIALOG);
    commonBrToLayoutId.put(LayoutBindingIds.LIVE_SIGN_DIALOG_ITEM, LAYOUT_LIVESIGNDIALOGITEM);
    commonBrToLayoutId.put(LayoutBindingIds.LIVE_SIGN_DIALOG_ITEM_OTHER, LAYOUT_LIVESIGNDIALOGITEMOTHER);
    commonBrToLayoutId.put(LayoutBindingIds.LIVE_SMALL_PREVIEW_VIEW, LAYOUT_LIVESMALLPREVIEWVIEW);
    commonBrToLayoutId.put(LayoutBindingIds.LIVE_TASK_DONE_DIALOG, LAYOUT_LIVETASKDONEDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 13 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.common.DataBinderMapperImpl());
    result.add(new com.core.common.bean.DataBinderMapperImpl());
    result.add(new com.core.config.DataBinderMapperImpl());
    result.add(new com.core.im.common.DataBinderMapperImpl());
    result.add(new com.core.im.rongim.DataBinderMapperImpl());
    result.add(new com.core.member.DataBinderMapperImpl());
    result.add(new com.core.navigation.DataBinderMapperImpl());
    result.add(new com.core.rtc.DataBinderMapperImpl());
    result.add(new com.core.rtc.common.DataBinderMapperImpl());
    result.add(new com.core.uikit.DataBinderMapperImpl());
    result.add(new com.zaldanor.business.pay.api.DataBinderMapperImpl());
    result.add(new com.member.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: LayoutBindingIds.LIVE_SIGN_DIALOG gives local id 6, so only a view tagged
    // "layout/live_sign_dialog_0" yields a LiveSignDialogBindingImpl; any other tag throws.
    int localizedLayoutId = commonBrToLayoutId.get(layoutId);
    // A value of 0 means the id is not in the table, so the method skips to the final return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error rather than a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGAPPOINTMENTCALL: {
          // equals is called on the string literal, so a tag that is not a String fails the match
          // and reaches the exception instead of failing the cast.
          if ("layout/dialog_appointment_call_0".equals(tag)) {
            return new AppointmentCallDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_appointment_call is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGIVEFREECARD: {
          if ("layout/dialog_give_free_card_0".equals(tag)) {
            return new GiveFreeCardDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_give_free_card is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMATCHINVITE: {
          if ("layout/dialog_match_invite_0".equals(tag)) {
            return new MatchInviteDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_match_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEPERMISSIONGUIDEDIALOG: {
          if ("layout/live_permission_guide_dialog_0".equals(tag)) {
            return new LivePermissionGuideDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_permission_guide_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVERECEIVEREWARDDIALOG: {
          if ("layout/live_receive_reward_dialog_0".equals(tag)) {
            return new LiveReceiveRewardDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_receive_reward_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESIGNDIALOG: {
          if ("layout/live_sign_dialog_0".equals(tag)) {
            return new LiveSignDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_sign_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESIGNDIALOGITEM: {
          if ("layout/live_sign_dialog_item_0".equals(tag)) {
            return new LiveSignDialogItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_sign_dialog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESIGNDIALOGITEMOTHER: {
          if ("layout/live_sign_dialog_item_other_0".equals(tag)) {
            return new LiveSignDialogItemOtherBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_sign_dialog_item_other is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESMALLPREVIEWVIEW: {
          if ("layout/live_small_preview_view_0".equals(tag)) {
            return new LiveSmallPreviewViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_small_preview_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVETASKDONEDIALOG: {
          if ("layout/live_task_done_dialog_0".equals(tag)) {
            return new LiveTaskDoneDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_task_done_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from commonBrToLayoutId; every id in the table either returns a
    // binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as a tag that is not registered.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/dialog_give_free_card_0" returns LayoutBindingIds.DIALOG_GIVE_FREE_CARD,
    // while the same name with a _1 suffix is absent and gives 0.
    Integer tmpVal = CommonLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all". SparseArray.get returns null for any other id, and that
    // null is returned unchanged.
    String tmpVal = CommonBrIdNames.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns early, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = commonBrToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known id with a tagged first view still returns null. Only
      // the null-tag check can change the outcome here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holds the same ten layouts as commonBrToLayoutId, keyed by tag instead of id, so a layout
   * added to one table needs a row in the other.
   */
  public static class CommonLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(10);

    static {
      layoutIds.put("layout/dialog_appointment_call_0", LayoutBindingIds.DIALOG_APPOINTMENT_CALL);
      layoutIds.put("layout/dialog_give_free_card_0", LayoutBindingIds.DIALOG_GIVE_FREE_CARD);
      layoutIds.put("layout/dialog_match_invite_0", LayoutBindingIds.DIALOG_MATCH_INVITE);
      layoutIds.put("layout/live_permission_guide_dialog_0", LayoutBindingIds.LIVE_PERMISSION_GUIDE_DIALOG);
      layoutIds.put("layout/live_receive_reward_dialog_0", LayoutBindingIds.LIVE_RECEIVE_REWARD_DIALOG);
      layoutIds.put("layout/live_sign_dialog_0", LayoutBindingIds.LIVE_SIGN_DIALOG);
      layoutIds.put("layout/live_sign_dialog_item_0", LayoutBindingIds.LIVE_SIGN_DIALOG_ITEM);
      layoutIds.put("layout/live_sign_dialog_item_other_0", LayoutBindingIds.LIVE_SIGN_DIALOG_ITEM_OTHER);
      layoutIds.put("layout/live_small_preview_view_0", LayoutBindingIds.LIVE_SMALL_PREVIEW_VIEW);
      layoutIds.put("layout/live_task_done_dialog_0", LayoutBindingIds.LIVE_TASK_DONE_DIALOG);
    }
  }

  /**
   * Single-entry table read by convertBrIdToString.
   */
  public static class CommonBrIdNames {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }
}
