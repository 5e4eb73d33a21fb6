/*
 * Concrete binding for the reward layout. sViewsWithIds maps the four child ids to slots 1 to 4 of
 * the array that mapBindings fills, slot 0 is the root, and the private constructor passes slots 1
 * to 4 to the base class while keeping the root in its own private field. With no variables,
 * invalidateAll sets the single dirty flag and requests a rebind, and executeBindings only clears
 * it again.
 */
package commonbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oioilive.R;

/**
 * Binding for the live_receive_reward_dialog layout (tag "layout/live_receive_reward_dialog_0"); the mapper builds it.
 */
public class LiveReceiveRewardDialogBindingImpl extends LiveReceiveRewardDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots must match the constructor's casts: slot 1 becomes layoutReward and slot 4
        // btnReceive.
        sViewsWithIds.put(R.id.layout_reward, 1);
        sViewsWithIds.put(R.id.svga_reward, 2);
        sViewsWithIds.put(R.id.tv_coin, 3);
        sViewsWithIds.put(R.id.btn_receive, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts at -1, every bit set, so the binding is dirty until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;
    public LiveReceiveRewardDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LiveReceiveRewardDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow the base constructor's parameters, since each position is stored
        // in a named field there.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.core.uikit.view.UiKitSVGAImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once matched; setRootTag then ties this binding to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, as there are no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so no change ever requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; the coin text and the other views are left as they are.
            mDirtyFlags = 0;
        }
    }
}
