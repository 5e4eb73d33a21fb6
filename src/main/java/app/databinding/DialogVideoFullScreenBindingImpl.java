/*
 * Fills DialogVideoFullScreenBinding's thirteen view fields from the dialog_video_full_screen
 * layout and keeps a one-bit dirty flag; it evaluates no binding expressions. Construction runs in
 * order: mapBindings fills a 14-slot array, and the private constructor casts slots 1 to 13 into
 * the superclass fields and takes slot 0 as the ConstraintLayout root. The root is then retagged
 * and invalidateAll requests the first pass. hasPendingBindings and executeBindings only read and
 * clear mDirtyFlags.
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
 * Binding for the dialog_video_full_screen layout (tag "layout/dialog_video_full_screen_0"); the mapper builds it.
 */
public class DialogVideoFullScreenBindingImpl extends DialogVideoFullScreenBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id's value is its index in the array mapBindings returns; index 0 stays free for
        // the root.
        sViewsWithIds.put(R.id.iv_avatar_bg, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.siv_anchor_avatar, 3);
        sViewsWithIds.put(R.id.iv_svip_badge, 4);
        sViewsWithIds.put(R.id.tv_nickname, 5);
        sViewsWithIds.put(R.id.tv_nation, 6);
        sViewsWithIds.put(R.id.layout_match, 7);
        sViewsWithIds.put(R.id.svga_match, 8);
        sViewsWithIds.put(R.id.tv_match_title, 9);
        sViewsWithIds.put(R.id.view_ripple, 10);
        sViewsWithIds.put(R.id.svga_video_call, 11);
        sViewsWithIds.put(R.id.iv_free_tag, 12);
        sViewsWithIds.put(R.id.loading_view, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Begins with every bit set, so hasPendingBindings is true even before invalidateAll runs.
     */
    public long mDirtyFlags = -1L;
    public DialogVideoFullScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogVideoFullScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 10 is cast only to View, matching the plain View type of viewRipple; any mismatch
        // between a slot and its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.core.uikit.view.room.UiKitAvatarView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (com.core.uikit.view.UiKitSVGAImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (com.core.uikit.view.UiKitSVGAImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.core.uikit.view.UiKitLoadingView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the runtime to schedule a pass that ends in executeBindings.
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
        // Holds no variables, so every id reports success and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing to observe, so this never asks for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
