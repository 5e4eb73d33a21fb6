/*
 * Declares the views of a refreshable list (a refresh layout, a RecyclerView and a
 * MultiStateContainer) and inflates that layout through the data binding runtime with no parent.
 * Because the parent is null and attachment is off, the returned root gets no layout parameters
 * from a container and must be added by the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.core.uikit.view.UiKitRefreshLayout;
import com.core.uikit.view.statepage.MultiStateContainer;

import res.LayoutIds;

public abstract class RefreshListBinding extends ViewDataBinding {
  public final UiKitRefreshLayout refreshLayout;

  public final RecyclerView recyclerView;

  public final MultiStateContainer stateContainer;

  public RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UiKitRefreshLayout refreshLayout, RecyclerView recyclerView,
      MultiStateContainer stateContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.stateContainer = stateContainer;
  }

  public static RefreshListBinding inflate(LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefreshListBinding inflateWithComponent(LayoutInflater inflater,
      Object component) {
    // The result is cast to this type, which throws ClassCastException if the runtime binds a
    // different class to this layout.
    return (RefreshListBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.refreshList, null, false, component);
  }
}
