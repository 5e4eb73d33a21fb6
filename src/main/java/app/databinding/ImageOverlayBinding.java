/*
 * Binds a layout whose root is a ConstraintLayout, with two views found by ID that are handed to
 * the AvatarImageBinding constructor. There are no binding expressions, so a rebind only clears
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import res.ViewIds;

public class ImageOverlayBinding extends AvatarImageBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        // Maps view IDs to slots in the bindings array: slot 0 is the root, mask fills slot 1 and
        // maskSVG slot 2, which is why mapBindings is asked for 3 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.mask, 1);
        viewsWithIds.put(ViewIds.maskSVG, 2);
    }



    public long mDirtyFlags = -1L;
    public final ConstraintLayout root;


    public ImageOverlayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public ImageOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot whose view was not found stays null and passes through the cast; a view of
        // another type throws ClassCastException here.
        super(bindingComponent, root, 0
                , (ShapeableImageView) bindings[1]
                , (ImageView) bindings[2]
        );
        this.root = ((ConstraintLayout) bindings[0]);
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 1 makes hasPendingBindings report true until the scheduled executeBindings
            // clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
