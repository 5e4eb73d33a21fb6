/*
 * Binds the video cell layout into AvatarFrameBaseBinding, passing six views in a fixed order: the
 * root ConstraintLayout, avatar, cover, frame, badge and SVGA effect. The view constructor maps a
 * six-slot array from the inflated tree and hands it to the public array constructor, which casts
 * each slot to the type the superclass expects. Registering on the root and a single pending
 * rebind finish construction. The rebind only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

/**
 * Binding for the member_item_video_layout layout (a video cell: avatar or cover, frame, badge and
 * SVGA effect). The ConstraintLayout root is the root field.
 */
public class MemberItemVideoLayoutBinding extends AvatarFrameBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 4 are cast to ShapeableImageView, 2 and 3 to ImageView, 5 to
        // UiKitSVGAImageView; each id's index must match its cast.
        sViewsWithIds.put(ViewIds.avatarImage, 1);
        sViewsWithIds.put(ViewIds.coverImage, 2);
        sViewsWithIds.put(ViewIds.frameImage, 3);
        sViewsWithIds.put(ViewIds.badgeImage, 4);
        sViewsWithIds.put(ViewIds.svgaEffect, 5);
    }

    public long mDirtyFlags = -1L;
    public MemberItemVideoLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Callers passing their own array must follow the same slot layout, root first.
     */
    public MemberItemVideoLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (com.core.uikit.view.UiKitSVGAImageView) bindings[5]
            );
        // this.root is the superclass field holding bindings[0]; the bare root on the next line is
        // the constructor parameter, the inflated view.
        this.root.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough: there is a single group of bindings to refresh.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are kept; every call returns true.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observed, so no field change can dirty the binding.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is touched; only the pending state is cleared.
            mDirtyFlags = 0;
        }
    }
}
