/*
 * Binds the dialog layout from an inflated view. mapBindings fills a six-slot array, with the root
 * ConstraintLayout at slot 0 and five id-mapped views at 1–5. The second constructor casts each
 * slot into DialogBinding2's fields, clears the root's tag, links the root to this binding and
 * requests a first rebind. With no variables or observed fields, executeBindings only resets
 * mDirtyFlags under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class DialogImpl extends DialogBinding2  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers decide the casts below: close is 1, titleText 2, message 3, button 4 and
        // dialogIcon 5. The root fills slot 0, which gives the 6 passed to mapBindings.
        sViewsWithIds.put(ViewIds.close, 1);
        sViewsWithIds.put(ViewIds.titleText, 2);
        sViewsWithIds.put(ViewIds.message, 3);
        sViewsWithIds.put(ViewIds.button, 4);
        sViewsWithIds.put(ViewIds.dialogIcon, 5);
    }

    public long mDirtyFlags = -1L;
    public DialogImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout in slot 0 doubles as the base class's container field, so no
        // separate mboundView0 is kept.
        super(bindingComponent, root, 0
            , (com.core.uikit.view.stateview.StateButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.core.uikit.view.StrokeTextView) bindings[2]
            );
        // Clears the root's plain tag after mapping, before setRootTag ties the root to this
        // binding.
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
            // Any non-zero bit means a rebind is still owed; after construction this reports true
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
