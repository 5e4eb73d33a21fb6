/*
 * Declares the views of a settings screen as final fields: a title bar, a scroll view around a
 * ConstraintLayout, nine ItemInfoView rows, four dividers, a Group and a button, plus a
 * LinearLayout in contentLayout. The constructor only stores what it is given, so the concrete
 * subclass decides which inflated view lands in which field. inflate passes the default binding
 * component to inflateWithComponent, which inflates the settings layout through the data binding
 * runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitTitleBar;
import com.member.common.view.ItemInfoView;

import res.LayoutIds;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  public final Button button;

  public final ConstraintLayout rootLayout;

  public final Group group;

  public final ItemInfoView itemInfo1;

  public final ItemInfoView itemInfo2;

  public final ItemInfoView itemInfo3;

  public final ItemInfoView itemInfo4;

  public final ItemInfoView itemInfo5;

  public final ItemInfoView itemInfo6;

  public final ItemInfoView itemInfo7;

  public final ItemInfoView itemInfo8;

  public final ItemInfoView itemInfo9;

  public final LinearLayout contentLayout;

  public final NestedScrollView scrollView;

  public final UiKitTitleBar titleBar;

  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final View divider4;

  /**
   * Arguments bind by position, so the nine ItemInfoView parameters and four View dividers must be
   * passed in exactly this order. Swapping two of the same type still compiles but binds the wrong
   * views.
   */
  public FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ConstraintLayout rootLayout, Group group, ItemInfoView itemInfo1,
      ItemInfoView itemInfo2, ItemInfoView itemInfo3, ItemInfoView itemInfo4,
      ItemInfoView itemInfo5, ItemInfoView itemInfo6, ItemInfoView itemInfo7,
      ItemInfoView itemInfo8, ItemInfoView itemInfo9, LinearLayout contentLayout,
      NestedScrollView scrollView, UiKitTitleBar titleBar, View divider1, View divider2,
      View divider3, View divider4) {
    // _localFieldCount tells the base class how many observable fields to track;
    // SettingsBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.rootLayout = rootLayout;
    this.group = group;
    this.itemInfo1 = itemInfo1;
    this.itemInfo2 = itemInfo2;
    this.itemInfo3 = itemInfo3;
    this.itemInfo4 = itemInfo4;
    this.itemInfo5 = itemInfo5;
    this.itemInfo6 = itemInfo6;
    this.itemInfo7 = itemInfo7;
    this.itemInfo8 = itemInfo8;
    this.itemInfo9 = itemInfo9;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
  }

  public static FragmentSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The cast relies on the runtime mapping this layout id to a FragmentSettingsBinding subclass;
    // otherwise it throws ClassCastException.
    return (FragmentSettingsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragmentSettings, parent, attachToParent, component);
  }
}
