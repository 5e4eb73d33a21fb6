/*
 * Binds a refresh-list layout whose root is a UiKitRefreshLayout. mapBindings fills a three-slot
 * array: the root at 0, the multi-state container at 1 and the RecyclerView at 2. The constructor
 * passes them to RefreshListBinding in the order root, recycler, container. It then clears the tag
 * of the inherited refreshLayout view, links the root back to this binding and marks it dirty.
 * executeBindings sets no view values; it only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class ListRefreshBinding extends RefreshListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 plus the root at 0 give the 3 passed to mapBindings.
        sViewsWithIds.put(ViewIds.multiStateContainer, 1);
        sViewsWithIds.put(ViewIds.recyclerView, 2);
    }

    public long mDirtyFlags = -1L;
    public ListRefreshBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ListRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root itself and goes straight to the base class, so unlike FrameImpl no
        // separate mboundView0 is kept.
        super(bindingComponent, root, 0
            , (com.core.uikit.view.UiKitRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.core.uikit.view.statepage.MultiStateContainer) bindings[1]
            );
        // refreshLayout is declared in RefreshListBinding and set by the super call above, so this
        // line must stay after it.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a rebind instead of running executeBindings immediately.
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
            // Marks the binding clean so hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
