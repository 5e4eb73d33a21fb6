/*
 * Binds the video tab's banner layout for data binding. The constructor maps the inflated tree
 * into ten slots and hands the typed views to GameBannerBaseBinding's constructor. The layout
 * declares no variables or observed fields, so the dirty-flag bookkeeping only records that a
 * rebind was asked for, and executeBindings just clears it.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ResId;

/**
 * Binding for the live_tab_video_list_fragment layout (the video tab's banner pager, its
 * indicator and the party-room game banner). The ConstraintLayout root is the containerLayout
 * field.
 */
public class LiveTabVideoListFragmentBinding extends GameBannerBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so the ids start at 1.
        sViewsWithIds.put(ResId.viewBg, 1);
        sViewsWithIds.put(ResId.imgLeft, 2);
        sViewsWithIds.put(ResId.tvContent, 3);
        sViewsWithIds.put(ResId.imgRight, 4);
        sViewsWithIds.put(ResId.tvStatus, 5);
        sViewsWithIds.put(ResId.indicator, 6);
        sViewsWithIds.put(ResId.vpContent, 7);
        sViewsWithIds.put(ResId.partyRoomGameBannerView, 8);
        sViewsWithIds.put(ResId.groupContent, 9);
    }

    public long mDirtyFlags = -1L;
    public LiveTabVideoListFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus the nine ids listed above at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public LiveTabVideoListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6]
            , (com.core.common.partylive.PartyRoomGameBannerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.core.uikit.view.stateview.StateTextView) bindings[5]
            , (android.view.View) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        // Clears the plain tag of containerLayout, the view taken from slot 0, before setRootTag
        // stores this binding on the root under the data-binding key.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty with flag 1 and schedules a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The write happens under this object's lock, as the reads and clears in
                // hasPendingBindings and executeBindings do, because a 64-bit long write is not
                // guaranteed atomic without it.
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
