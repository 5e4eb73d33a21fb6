/*
 * Fills the dialog binding from a view tree. The static map assigns each looked-up id a slot,
 * mapBindings collects the views into an array of four slots, and the constructor casts each slot
 * into its field. Construction ends with invalidateAll, so a fresh binding has a rebind pending
 * until executeBindings clears the flags.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ResId;

public class DialogButtonBinding extends DialogButtonBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResId.ivIcon, 1);
    sViewsWithIds.put(ResId.dialogContent, 2);
    sViewsWithIds.put(ResId.btConfirm, 3);
  }

  /**
   * Bit 0x1 marks a pending rebind. The starting -1 is replaced by invalidateAll before the
   * constructor returns.
   */
  public long mDirtyFlags = -1L;

  public DialogButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public DialogButtonBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The layout binds no expressions, so only the dirty flags are cleared.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
