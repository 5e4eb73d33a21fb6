/*
 * Binds a panel layout whose root is a LinearLayout holding a header image, title and message
 * texts and five icons. mapBindings fills a nine-slot array: the root and eight id-mapped views.
 * The second constructor passes slots 1–8 to the IconGridBinding constructor in that class's
 * parameter order and keeps slot 0 as mboundView0. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the object's lock; with no variables or observed fields,
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class ContentPanelBinding extends IconGridBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is the slot in the bindings array; for example message lands at 3, which is
        // why bindings[3] is cast to TextView below.
        sViewsWithIds.put(ViewIds.headerImage, 1);
        sViewsWithIds.put(ViewIds.titleText, 2);
        sViewsWithIds.put(ViewIds.message, 3);
        sViewsWithIds.put(ViewIds.icon1, 4);
        sViewsWithIds.put(ViewIds.icon2, 5);
        sViewsWithIds.put(ViewIds.icon3, 6);
        sViewsWithIds.put(ViewIds.icon4, 7);
        sViewsWithIds.put(ViewIds.icon5, 8);
    }
    /**
     * The root LinearLayout is not among the base class's constructor arguments, so this class
     * keeps its own reference to it.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public long mDirtyFlags = -1L;
    public ContentPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the highest slot, 8 for icon5, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ContentPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the IconGridBinding constructor, not slot order: icons from slots
        // 4–8 come first, then the message (3), title (2) and header image (1).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is requested only after every field is assigned.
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
