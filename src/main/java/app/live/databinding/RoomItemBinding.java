/*
 * Fills the room item binding. Six looked-up ids receive slots 1 to 6, mapBindings places the
 * matching views and the root into seven slots, and the constructor casts each slot into its base
 * field. A new binding starts with a rebind pending, which executeBindings clears without setting
 * any view.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ResId;

public class RoomItemBinding extends RoomItemBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResId.imgLeftLogo, 1);
    sViewsWithIds.put(ResId.avatar, 2);
    sViewsWithIds.put(ResId.tvSecondline, 3);
    sViewsWithIds.put(ResId.imgLevel, 4);
    sViewsWithIds.put(ResId.tvName, 5);
    sViewsWithIds.put(ResId.imgBadge, 6);
  }

  public long mDirtyFlags = -1L;

  public RoomItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public RoomItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (com.core.uikit.view.room.UiKitAvatarView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the root's tag once mapping is done, and setRootTag stores this binding on the root.
    this.itemContainer.setTag(null);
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
