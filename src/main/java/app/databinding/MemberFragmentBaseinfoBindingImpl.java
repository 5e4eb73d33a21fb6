/*
 * Fills MemberFragmentBaseinfoBinding's seventeen view fields from the member_fragment_baseinfo
 * layout and keeps one dirty bit; no expressions are evaluated. mapBindings walks the tree with
 * the id-to-slot table and fills an 18-slot array. The private constructor casts slots 1 to 17
 * into the superclass fields in parameter order and keeps slot 0 as the ConstraintLayout root.
 * Construction ends by retagging the root and calling invalidateAll, and later passes only clear
 * mDirtyFlags.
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
 * Binding for the member_fragment_baseinfo layout (tag "layout/member_fragment_baseinfo_0"); the mapper builds it.
 */
public class MemberFragmentBaseinfoBindingImpl extends MemberFragmentBaseinfoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        // Slot 2 is the preview id, and slot 2 becomes the tvToCheck parameter below, so that
        // field holds the preview view.
        sViewsWithIds.put(R.id.preview, 2);
        sViewsWithIds.put(R.id.tv_to_check_w, 3);
        sViewsWithIds.put(R.id.pv_info, 4);
        sViewsWithIds.put(R.id.group_video, 5);
        sViewsWithIds.put(R.id.pv_info_v, 6);
        sViewsWithIds.put(R.id.tv_nickname, 7);
        sViewsWithIds.put(R.id.tv_nickname_num, 8);
        sViewsWithIds.put(R.id.tv_birthday, 9);
        sViewsWithIds.put(R.id.tv_sign, 10);
        sViewsWithIds.put(R.id.tv_sign_num, 11);
        sViewsWithIds.put(R.id.oll, 12);
        sViewsWithIds.put(R.id.tv_language, 13);
        sViewsWithIds.put(R.id.tv_education, 14);
        sViewsWithIds.put(R.id.tv_profession, 15);
        sViewsWithIds.put(R.id.tv_interest, 16);
        sViewsWithIds.put(R.id.loading_view, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The initial -1L reads as pending; invalidateAll then narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;
    public MemberFragmentBaseinfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 ids plus the root in slot 0 give the 18 slots passed here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MemberFragmentBaseinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Changing the id table's order without changing these casts would swap fields or throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.core.uikit.view.UiKitLoadingView) bindings[17]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag by which mapBindings recognised the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, which only resets the dirty flag.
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
            // Nonzero, including the initial -1L, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are held, so any id reports true and the value is dropped.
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
            // Views are never written here; zeroing the flag ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
