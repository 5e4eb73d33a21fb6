/*
 * Builds the concrete binding for the list page. mapBindings fills five slots (the root, the
 * included layout's binding and three views found by ID), and these are passed to ListPageBinding.
 * The include is tied to this binding, so invalidation, pending checks and execution all cover
 * both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.core.uikit.view.UiKitLoadingView;
import com.core.uikit.view.UiKitTitleBar;

import res.LayoutIds;
import res.ViewIds;

public class ListPageEmptyBinding extends ListPageBinding {
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(5);
        // Declares that the root in slot 0 holds one include tagged member_empty_data, whose
        // binding goes into slot 1.
        includes.setIncludes(0, new String[] {"member_empty_data"}, new int[] {1}, new int[] {LayoutIds.member_empty_data});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.titleBar, 2);
        viewsWithIds.put(ViewIds.recyclerView, 3);
        viewsWithIds.put(ViewIds.loadingView, 4);
    }
    public final ConstraintLayout mboundView0;

    public ListPageEmptyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public ListPageEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from slot order, so the slots are passed as 1, 4,
        // 3, 2; the local field count of 1 sizes the observer table.
        super(bindingComponent, root, 1
            , (ContentCardBinding) bindings[1]
            , (UiKitLoadingView) bindings[4]
            , (RecyclerView) bindings[3]
            , (UiKitTitleBar) bindings[2]
            );
        // Makes this the containing binding of the include, so a rebind the include requests is
        // routed through this binding.
        setContainedBinding(this.includedEmpty);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        includedEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports work still pending in the included layout even when this binding's own flags are
        // clear.
        if (includedEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedEmpty);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
