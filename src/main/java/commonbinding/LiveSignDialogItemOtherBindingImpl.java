/*
 * Maps the award cell's views at construction and hands them to the abstract binding. mapBindings
 * fills a three-slot array from the root: slot 0 is the root layout, and slots 1 and 2 are the
 * views with the ids in sViewsWithIds. The layout binds no data, so the only state is mDirtyFlags,
 * which reads pending from construction until executeBindings sets it to zero.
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
 * Binding for the live_sign_dialog_item_other layout (tag "layout/live_sign_dialog_item_other_0"); the mapper builds it.
 */
public class LiveSignDialogItemOtherBindingImpl extends LiveSignDialogItemOtherBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here and the casts in the private constructor must agree: 1 is the day text
        // and 2 is the award text.
        sViewsWithIds.put(R.id.day_text, 1);
        sViewsWithIds.put(R.id.award_text, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public long mDirtyFlags = -1L;
    public LiveSignDialogItemOtherBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LiveSignDialogItemOtherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the library to run executeBindings later; hasPendingBindings stays true until that
        // run.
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
        // No variables exist, so the value is not stored, and true is returned for any id.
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
