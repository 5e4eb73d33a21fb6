/*
 * Binds a title bar layout through BaseTitleBarBinding. The public constructor maps nine ids plus
 * the root into a ten-slot array. The array constructor passes slots 1 to 9 to the superclass in
 * its own argument order, keeps slot 0 as rootLayout and calls invalidateAll. No variables are
 * bound, so dirtyFlags only tracks whether a rebind is pending until executeBindings resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ViewIds;

import com.core.uikit.view.UiKitTitleBar;
import com.core.uikit.view.stateview.StateTextView;
import com.google.android.material.imageview.ShapeableImageView;

public class TitleBarBinding2 extends BaseTitleBarBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray viewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slots 1 to 9 are assigned here and read back by index in the three-argument constructor,
        // so renumbering must update both.
        sparseIntArray.put(ViewIds.titleBar, 1);
        sparseIntArray.put(ViewIds.headerText, 2);
        sparseIntArray.put(ViewIds.contentLayout, 3);
        sparseIntArray.put(ViewIds.coverImage, 4);
        sparseIntArray.put(ViewIds.nameText, 5);
        sparseIntArray.put(ViewIds.labelText, 6);
        sparseIntArray.put(ViewIds.firstValueText, 7);
        sparseIntArray.put(ViewIds.secondValueText, 8);
        sparseIntArray.put(ViewIds.stateLabel, 9);
    }

    public TitleBarBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 10 covers the root in slot 0 plus the nine mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includedLayouts, viewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so executing only marks the binding clean.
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
            // Sets the pending flag that hasPendingBindings reports until executeBindings clears
            // it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    public TitleBarBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments are not in slot order: slot 3 (content layout) comes first, then 4, 1, 2, 6,
        // 9, 5, 7, 8, matching BaseTitleBarBinding's parameter list rather than viewsWithIds.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[3], (ShapeableImageView) bindings[4], (UiKitTitleBar) bindings[1], (TextView) bindings[2], (TextView) bindings[6], (StateTextView) bindings[9], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[8]);
        // The initial -1 is replaced by 1 in invalidateAll below.
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Clears the root's tag, then setRootTag attaches this binding to the inflated view.
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
