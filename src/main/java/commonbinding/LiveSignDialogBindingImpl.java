/*
 * Finds the dialog's views once, at construction, and hands them to the abstract binding. The
 * public constructor walks the root with mapBindings, which fills a three-slot array: slot 0 is
 * the root layout, and slots 1 and 2 are the views whose ids are listed in sViewsWithIds. The
 * layout declares no variables or expressions, so the dirty-flag cycle only records that a rebind
 * is pending until executeBindings clears it.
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
 * Binding for the live_sign_dialog layout (tag "layout/live_sign_dialog_0"); the mapper builds it.
 */
public class LiveSignDialogBindingImpl extends LiveSignDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is an array slot and must match the cast applied to that slot in the private
        // constructor.
        sViewsWithIds.put(R.id.sign_days, 1);
        sViewsWithIds.put(R.id.sign_button, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public long mDirtyFlags = -1L;
    public LiveSignDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LiveSignDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable object is bound, which is why onFieldChange
        // reports no change for any call.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can return it for that view later.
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
