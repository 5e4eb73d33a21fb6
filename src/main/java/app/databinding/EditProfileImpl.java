/*
 * Binds the edit-profile layout from an inflated view. mapBindings collects nineteen views into an
 * array: the top ConstraintLayout at slot 0 and eighteen id-mapped views at 1–18. The second
 * constructor casts each slot into the base class fields and keeps slot 0 as mboundView0, then
 * tags the root and requests a first rebind. The dirty-flag methods share mDirtyFlags under the
 * object's lock; with no variables or observed fields, executeBindings only resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class EditProfileImpl extends EditProfileBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is the array slot for that id; the 19 passed to mapBindings is the highest
        // slot, 18, plus one for the root.
        sViewsWithIds.put(ViewIds.titleConstraint, 1);
        sViewsWithIds.put(ViewIds.textWords, 2);
        sViewsWithIds.put(ViewIds.textCity, 3);
        sViewsWithIds.put(ViewIds.textTall, 4);
        sViewsWithIds.put(ViewIds.textStars, 5);
        sViewsWithIds.put(ViewIds.textWeight, 6);
        sViewsWithIds.put(ViewIds.textAge, 7);
        sViewsWithIds.put(ViewIds.bioEdit, 8);
        sViewsWithIds.put(ViewIds.textBirthday, 9);
        sViewsWithIds.put(ViewIds.nicknameEdit, 10);
        sViewsWithIds.put(ViewIds.textHeight, 11);
        sViewsWithIds.put(ViewIds.textTag, 12);
        // profileRoot sits at 13, so the base class's root field is this inner view, distinct from
        // mboundView0.
        sViewsWithIds.put(ViewIds.profileRoot, 13);
        sViewsWithIds.put(ViewIds.profileImage, 14);
        sViewsWithIds.put(ViewIds.face, 15);
        sViewsWithIds.put(ViewIds.profileIcon, 16);
        sViewsWithIds.put(ViewIds.textTitle, 17);
        sViewsWithIds.put(ViewIds.loadingLayout, 18);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public long mDirtyFlags = -1L;
    public EditProfileImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public EditProfileImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow EditProfileBinding's parameter order rather than slot order. For example,
        // bioEdit comes from slot 8 and nicknameEdit from slot 10, matching the sViewsWithIds
        // entries. Swapping two slots would put a view in the wrong field, or throw
        // ClassCastException if the types differ.
        super(bindingComponent, root, 0
            , (com.core.uikit.view.stateview.StateConstraintLayout) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (com.core.uikit.view.UiKitLoadingView) bindings[18]
            , (com.core.uikit.view.UiKitTitleBar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (com.core.uikit.view.stateview.StateTextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // The top-level ConstraintLayout has no entry in sViewsWithIds, so this field is the only
        // typed reference to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0; earlier bits, including those from the -1 start value, are
                // discarded.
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
        // No view values are written here, so running a rebind only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
