/*
 * Maps the task-done dialog's views at construction and hands them to the abstract binding.
 * mapBindings walks the root into an eight-slot array: slot 0 is the ConstraintLayout root, and
 * slots 1 to 7 are the views with the ids in sViewsWithIds. The layout binds no data, so the only
 * state is mDirtyFlags, which reads pending from construction until executeBindings clears it.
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
 * Binding for the live_task_done_dialog layout (tag "layout/live_task_done_dialog_0"); the mapper builds it.
 */
public class LiveTaskDoneDialogBindingImpl extends LiveTaskDoneDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow the parameter order of the abstract constructor, from 1 for the
        // background to 7 for the action button.
        sViewsWithIds.put(R.id.view_background, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.tv_task_name, 3);
        sViewsWithIds.put(R.id.iv_award_icon, 4);
        sViewsWithIds.put(R.id.tv_award_count, 5);
        sViewsWithIds.put(R.id.tv_award_name, 6);
        sViewsWithIds.put(R.id.btn_action, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public long mDirtyFlags = -1L;
    public LiveTaskDoneDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are the root plus the seven ids listed above; the count must be one more
        // than the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LiveTaskDoneDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its declared type, so a view of another type under that id throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock, so hasPendingBindings called from another thread sees a
                // consistent value.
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
