/*
 * Concrete binding for the permission guide layout. sViewsWithIds maps each child id to a slot in
 * the array that mapBindings fills, with the root at slot 0, and the private constructor casts
 * each slot to its type and passes them to the base class in its parameter order. The layout has
 * no variables, so invalidateAll only sets the one dirty flag and executeBindings only clears it.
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
 * Binding for the live_permission_guide_dialog layout (tag "layout/live_permission_guide_dialog_0"); the mapper builds it.
 */
public class LivePermissionGuideDialogBindingImpl extends LivePermissionGuideDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts in the constructor below: slot 1 becomes
        // contentLayout, slot 7 btnGoSetting; changing one side without the other casts the wrong
        // view.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.iv_float_guide, 3);
        sViewsWithIds.put(R.id.group_float, 4);
        sViewsWithIds.put(R.id.iv_battery_guide, 5);
        sViewsWithIds.put(R.id.group_battery, 6);
        sViewsWithIds.put(R.id.btn_go_setting, 7);
    }

    /**
     * Starts at -1, every bit set, so the binding is dirty until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;
    public LivePermissionGuideDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LivePermissionGuideDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow the base constructor's parameter order, since each
        // position is assigned to a named field there.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // The root is rootLayout here rather than a separate field; its layout tag is cleared and
        // setRootTag links this binding to it.
        this.rootLayout.setTag(null);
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
        // Returns true for any variableId while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; the views are not touched.
            mDirtyFlags = 0;
        }
    }
}
