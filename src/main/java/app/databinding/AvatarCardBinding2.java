/*
 * Binds an avatar card layout by collecting its views once through mapBindings and passing them to
 * the VideoPopTopViewBinding constructor. The class binds no variables, so dirtyFlags is its only
 * state. The public two-argument constructor builds the six-slot view array. The three-argument
 * constructor casts each slot, clears the root's tag and calls invalidateAll. That sets a pending
 * flag which executeBindings later clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ViewIds;

import com.core.uikit.view.room.UiKitAvatarView;

public class AvatarCardBinding2 extends VideoPopTopViewBinding {

    public long dirtyFlags;

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @NonNull
    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // These slot numbers must match the casts in the three-argument constructor; slot 0 is
        // left for the root layout.
        sparseIntArray.put(ViewIds.avatarView, 1);
        sparseIntArray.put(ViewIds.nameText, 2);
        sparseIntArray.put(ViewIds.infoText, 3);
        sparseIntArray.put(ViewIds.firstImage, 4);
        sparseIntArray.put(ViewIds.secondImage, 5);
    }

    public AvatarCardBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 6 sizes the returned array: the root in slot 0 plus the five ids mapped above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includedLayouts, viewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // No variables are bound, so executing only marks the binding clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, because the constructor ends
            // by setting the flag to 1.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Asks the binding to schedule executeBindings, which then resets dirtyFlags to 0.
        requestRebind();
    }

    public AvatarCardBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order is positional: slot 0 is the root, then slots 4 and 5 (images), 1
        // (avatar), 2 and 3 (texts), not slot order.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[4], (ImageView) bindings[5], (UiKitAvatarView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        // Starts at -1, but invalidateAll below overwrites it with 1 right away.
        this.dirtyFlags = -1L;
        // rootLayout is the field set by the superclass from slot 0; its tag is cleared, then
        // setRootTag attaches this binding to the inflated view.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
