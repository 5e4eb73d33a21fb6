/*
 * Builds a LiveGiftBinding from an inflated gift layout. The static table assigns slots 1 to 15 to
 * child ids, and mapBindings gathers the tree into a 16-slot array with the root CardView in slot
 * 0. The constructor then casts each slot to the type its superclass parameter needs. The layout
 * has no bound variables, so the dirty flag only records whether a rebind is outstanding:
 * invalidateAll sets it and schedules a rebind, hasPendingBindings reads it and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.effect.mp4.TransparentVideoView;
import com.core.uikit.effect.mp4.mediaplayer.GiftTransparentVideoView;
import com.core.uikit.view.UiKitSVGAImageView;
import com.core.uikit.view.room.UiKitAvatarView;
import com.core.uikit.view.stateview.StateTextView;

import res.ViewIds;

public class LiveGiftBindingImpl extends LiveGiftBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.giftImage1, 1);
        sViewsWithIds.put(ViewIds.giftAvatar, 2);
        sViewsWithIds.put(ViewIds.giftLayout, 3);
        sViewsWithIds.put(ViewIds.giftImage2, 4);
        sViewsWithIds.put(ViewIds.giftSvga2, 5);
        sViewsWithIds.put(ViewIds.giftText2, 6);
        sViewsWithIds.put(ViewIds.giftOverlay, 7);
        sViewsWithIds.put(ViewIds.giftVideo, 8);
        sViewsWithIds.put(ViewIds.giftTransparentVideo, 9);
        sViewsWithIds.put(ViewIds.giftSvga, 10);
        sViewsWithIds.put(ViewIds.giftGroup, 11);
        sViewsWithIds.put(ViewIds.giftSecondGroup, 12);
        sViewsWithIds.put(ViewIds.giftText3, 13);
        sViewsWithIds.put(ViewIds.giftText1, 14);
        sViewsWithIds.put(ViewIds.giftStateText, 15);
    }

    /**
     * The CardView root, for which the superclass has no field.
     */
    public final CardView mboundView0;

    public LiveGiftBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is one slot for the root plus the fifteen ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public LiveGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the table: giftGroup is 11 and becomes group, giftAvatar is 2 and
        // becomes avatarView, and giftOverlay is 7 and becomes overlayView.
        super(bindingComponent, root, 0,
            (Group) bindings[11], (UiKitAvatarView) bindings[2], (ConstraintLayout) bindings[3],
            (Group) bindings[12], (UiKitSVGAImageView) bindings[10], (TransparentVideoView) bindings[8],
            (GiftTransparentVideoView) bindings[9], (ImageView) bindings[1], (ImageView) bindings[4],
            (StateTextView) bindings[15], (UiKitSVGAImageView) bindings[5], (TextView) bindings[14],
            (TextView) bindings[6], (TextView) bindings[13], (View) bindings[7]);
        this.mboundView0 = (CardView) bindings[0];
        // Clears the layout tag the root carried for mapping.
        this.mboundView0.setTag(null);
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
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
