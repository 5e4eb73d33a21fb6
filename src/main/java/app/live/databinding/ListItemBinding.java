/*
 * Fills the list entry binding. Ten looked-up ids are mapped to slots 1 to 10, mapBindings gathers
 * the views into eleven slots with the root in slot 0, and the constructor casts each slot into
 * the matching base field. A fresh binding has a rebind pending; running the rebind only clears
 * the flag.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ResId;

public class ListItemBinding extends ListItemBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResId.listTitle, 1);
    sViewsWithIds.put(ResId.containerRight, 2);
    sViewsWithIds.put(ResId.listItem, 3);
    sViewsWithIds.put(ResId.listContent2, 4);
    sViewsWithIds.put(ResId.listContent3, 5);
    sViewsWithIds.put(ResId.listContent4, 6);
    sViewsWithIds.put(ResId.listContent, 7);
    sViewsWithIds.put(ResId.space, 8);
    sViewsWithIds.put(ResId.imageLogo, 9);
    sViewsWithIds.put(ResId.avatar, 10);
  }

  public long mDirtyFlags = -1L;

  public ListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 11 is the root slot plus the ten mapped slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public ListItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.ImageView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[10]
        , (android.widget.Space) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the root's layout tag after mapping, then setRootTag records this binding on the
    // root.
    this.containerLayout.setTag(null);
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
