/*
 * Binds the live room layout from an inflated view whose root is a CardView. mapBindings fills a
 * seventeen-slot array: slot 0 for that root and slots 1–16 for the ids in sViewsWithIds. The
 * second constructor casts each slot into LiveRoomBinding's fields and keeps the root as
 * mboundView0. It then clears the root's tag, links it to this binding and requests a first
 * rebind. With no variables or observed fields, executeBindings only resets mDirtyFlags under the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class LiveRoomImpl extends LiveRoomBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers drive the casts below. For example, bottomLayout is slot 1 but the second
        // constructor argument, because LiveRoomBinding lists avatar (slot 5) first.
        sViewsWithIds.put(ViewIds.bottomLayout, 1);
        sViewsWithIds.put(ViewIds.iconCamera, 2);
        sViewsWithIds.put(ViewIds.headerLayout, 3);
        sViewsWithIds.put(ViewIds.iconMsg, 4);
        sViewsWithIds.put(ViewIds.avatar, 5);
        sViewsWithIds.put(ViewIds.contentLayout, 6);
        sViewsWithIds.put(ViewIds.iconCup, 7);
        sViewsWithIds.put(ViewIds.svgEffect, 8);
        sViewsWithIds.put(ViewIds.footerLayout, 9);
        sViewsWithIds.put(ViewIds.videoEffect, 10);
        sViewsWithIds.put(ViewIds.giftVideo, 11);
        sViewsWithIds.put(ViewIds.animationSvga, 12);
        sViewsWithIds.put(ViewIds.textContent, 13);
        sViewsWithIds.put(ViewIds.textRoomId, 14);
        sViewsWithIds.put(ViewIds.iconFlag, 15);
        sViewsWithIds.put(ViewIds.divider, 16);
    }
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public long mDirtyFlags = -1L;
    public LiveRoomImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the highest slot, 16 for divider, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public LiveRoomImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot cast to the wrong class throws ClassCastException here at construction, so each
        // cast must match the view's class in the layout.
        super(bindingComponent, root, 0
            , (com.core.uikit.view.room.UiKitAvatarView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.core.uikit.view.UiKitSVGAImageView) bindings[12]
            , (com.core.uikit.effect.mp4.TransparentVideoView) bindings[10]
            , (com.core.uikit.effect.mp4.mediaplayer.GiftTransparentVideoView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (com.core.uikit.view.UiKitSVGAImageView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[16]
            );
        // The CardView root is not a field of LiveRoomBinding, so it is reachable only through
        // mboundView0.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the -1 start value with a single dirty bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means the rebind requested by invalidateAll has not run yet.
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
            // Nothing is written to the views, so this only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
