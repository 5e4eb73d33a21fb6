/*
 * Fills DialogBinding from an inflated tree. The static id table gives each child view a slot,
 * mapBindings collects the views into a five-slot array, and the constructor passes the slots to
 * the superclass in its parameter order. The layout has no variables, so executeBindings only
 * clears the dirty flag that invalidateAll sets and hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class DialogBindingImpl extends DialogBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root. For example, dialogText3 goes to slot 1, which the constructor
        // passes as textView3, and dialogButton goes to slot 4, passed as button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.dialogText3, 1);
        sViewsWithIds.put(ViewIds.dialogText1, 2);
        sViewsWithIds.put(ViewIds.dialogText2, 3);
        sViewsWithIds.put(ViewIds.dialogButton, 4);
    }

    public DialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (Button) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[2],
            (TextView) bindings[3], (TextView) bindings[1]);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the runtime can find the binding from the view.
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
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
