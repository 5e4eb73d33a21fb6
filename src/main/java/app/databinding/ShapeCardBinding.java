/*
 * Binds a card with a shape image and a divider under a ConstraintLayout root, extending
 * ShapeImageBinding, which keeps the image and divider. The public constructor maps the views into
 * a three-slot array. The array constructor passes slots 1 and 2 up, keeps slot 0 as rootLayout,
 * clears its tag and calls invalidateAll. No variables are bound, so dirtyFlags only records
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;

public class ShapeCardBinding extends ShapeImageBinding {

    public long dirtyFlags;

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @NonNull
    public static final SparseIntArray viewsWithIds;

    /**
     * Kept here because ShapeImageBinding stores only the image and the divider.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.shapeImage, 1);
        sparseIntArray.put(ViewIds.divider, 2);
    }

    public ShapeCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 3 covers the root in slot 0 plus the two mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so executing just clears the pending flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending for hasPendingBindings; 1 is the only value set
            // after construction.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    public ShapeCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 is cast to the image and slot 2 to the divider, matching the numbers put into
        // viewsWithIds.
        super(bindingComponent, view, 0, (ShapeableImageView) bindings[1], (View) bindings[2]);
        // The initial -1 is replaced by 1 in invalidateAll below, so the binding is pending until
        // the first executeBindings.
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Clears the root's tag, then setRootTag attaches this binding to the inflated view.
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
