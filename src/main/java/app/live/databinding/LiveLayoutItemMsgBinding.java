/*
 * Builds typed references to the four named views of the live_layout_item_msg layout. mapBindings
 * walks the root into a five-slot array, putting each view that has an id at its sViewsWithIds
 * slot, and the private constructor casts slots 1 to 4 into the fields. No expressions are bound,
 * so executeBindings does nothing and hasPendingBindings always returns false.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oioilive.R;

/**
 * Binding for the live_layout_item_msg layout (the inside of a chat line of the call). The live mapper builds it for a view tagged
 * "layout/live_layout_item_msg_0"; inflate builds it without the mapper.
 */
public class LiveLayoutItemMsgBinding extends ViewDataBinding {
  /**
   * Slots run from 1 to 4 because slot 0 is the root, so the mapBindings array size of 5 must stay
   * one above the highest slot.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.translation_divider, 3);
    sViewsWithIds.put(R.id.translation, 4);
  }

  @NonNull
  public final android.widget.ImageView avatar;

  @NonNull
  public final android.widget.TextView content;

  @NonNull
  public final android.view.View translationDivider;

  @NonNull
  public final android.widget.TextView translation;

  public LiveLayoutItemMsgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private LiveLayoutItemMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.avatar = (android.widget.ImageView) bindings[1];
    this.content = (android.widget.TextView) bindings[2];
    this.translationDivider = (android.view.View) bindings[3];
    this.translation = (android.widget.TextView) bindings[4];
    // Stores the binding on the root view so DataBindingUtil.getBinding can return it for this
    // view.
    setRootTag(root);
  }

  @NonNull
  public static LiveLayoutItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The view is inflated unattached so that root can lend it layout params. It is added to root
    // only when attachToRoot is true and root is non-null, so a null root leaves it detached.
    View view = inflater.inflate(R.layout.live_layout_item_msg, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new LiveLayoutItemMsgBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
    // Only schedules a rebind, which runs the empty executeBindings.
    requestRebind();
  }
}
