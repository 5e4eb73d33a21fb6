/*
 * Declares the views of a title bar layout (a UiKitTitleBar, two ItemInfoView rows and two
 * dividers) and inflates it through the data binding runtime. inflate supplies the default
 * component, and inflateWithComponent inflates the layout and casts the result. A subclass such as
 * TitleBarBindingImpl fills the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitTitleBar;
import com.member.common.view.ItemInfoView;

import res.LayoutIds;

public abstract class TitleBarBinding extends ViewDataBinding {
  public final ItemInfoView itemInfo1;

  public final ItemInfoView itemInfo2;

  public final UiKitTitleBar titleBar;

  public final View divider1;

  public final View divider2;

  /**
   * Both ItemInfoView and both View parameters share a type, so their order alone decides which
   * view each field gets.
   */
  public TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemInfoView itemInfo1, ItemInfoView itemInfo2, UiKitTitleBar titleBar, View divider1,
      View divider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemInfo1 = itemInfo1;
    this.itemInfo2 = itemInfo2;
    this.titleBar = titleBar;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  public static TitleBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleBarBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return (TitleBarBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.titleBar, parent, attachToParent, component);
  }
}
