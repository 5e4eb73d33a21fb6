/*
 * Binds the frame layout: mapBindings fills a two-slot array with the root FrameLayout at 0 and
 * the view found by frameView at 1. The constructor hands slot 1 to FrameBinding as view and keeps
 * slot 0 as mboundView0. It then clears the root's tag, links the root to this binding and marks
 * it dirty. There are no variables or observable fields, so executeBindings only clears
 * mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class FrameImpl extends FrameBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This is the only id-mapped view; with the root at slot 0, it gives the 2 passed to
        // mapBindings.
        sViewsWithIds.put(ViewIds.frameView, 1);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public long mDirtyFlags = -1L;
    public FrameImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FrameImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            );
        // There are two FrameLayouts: view is the inner one from slot 1, and mboundView0 is the
        // outer root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which will reset the flag set just above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Reports true from construction until the scheduled executeBindings has run.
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
