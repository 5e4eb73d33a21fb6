/*
 * Builds the props list binding from a four-slot array with the root at 0 and the state view,
 * refresh layout and list at 1 to 3, cast in the order the parent constructor takes them.
 * Construction clears the root's layout tag, registers the binding on it and leaves one rebind
 * pending. That rebind only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oioilive.R;

/**
 * Binding for the member_props_fragment layout (tag "layout/member_props_fragment_0"); the mapper builds it.
 */
public class MemberPropsFragmentBindingImpl extends MemberPropsFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 1, 2 and 3 must match the casts to MultiStateContainer, UiKitRefreshLayout and
        // RecyclerView.
        sViewsWithIds.put(R.id.state_view, 1);
        sViewsWithIds.put(R.id.refresh_view, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public long mDirtyFlags = -1L;
    public MemberPropsFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MemberPropsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.core.uikit.view.statepage.MultiStateContainer) bindings[1]
            , (com.core.uikit.view.UiKitRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag used to locate the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules a rebind.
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
            // Any nonzero flag counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and ignores the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never reports a change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flags; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
