/*
 * Builds the game title binding from its root view. The five looked-up ids are mapped to slots 1
 * to 5, mapBindings collects the matching views into six slots, and the constructor casts each
 * slot into the base class field. Every new binding starts with a rebind pending, and
 * executeBindings only clears the flag.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ResId;

public class GameTitleBinding extends GameTitleBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResId.titleBar, 1);
    sViewsWithIds.put(ResId.iconImage, 2);
    sViewsWithIds.put(ResId.guideLine, 3);
    sViewsWithIds.put(ResId.titleContent, 4);
    sViewsWithIds.put(ResId.titleText, 5);
  }

  public long mDirtyFlags = -1L;

  public GameTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public GameTitleBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (com.core.uikit.view.UiKitSVGAImageView) bindings[2]
        , (com.core.uikit.view.UiKitTitleBar) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the tag on the root, slot 0 here, after mapBindings has read it. setRootTag then
    // records this binding on the root view.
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
