/*
 * Binds a layout of 22 slots: slot 0 is the ConstraintLayout root, and the 21 IDs in viewsWithIds
 * fill slots 1 to 21, which are cast and handed to the GiftPreviewBinding constructor. There are
 * no binding expressions, so the only state is a dirty flag. invalidateAll raises it,
 * requestRebind schedules a pass, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.core.uikit.effect.mp4.TransparentVideoView;
import com.core.uikit.effect.mp4.mediaplayer.GiftTransparentVideoView;
import com.core.uikit.view.UiKitSVGAImageView;
import com.core.uikit.view.room.UiKitAvatarView;
import com.core.uikit.view.stateview.StateTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import res.ViewIds;

public class LiveRoomBinding2 extends GiftPreviewBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 1 before any
     * scheduled rebind runs.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout root;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // These slot numbers decide where mapBindings stores each view it finds. The constructor
        // below reads the same numbers, so changing one side alone hands the wrong view to a
        // parameter or fails the cast.
        sparseIntArray.put(ViewIds.Space2, 1);
        sparseIntArray.put(ViewIds.rootRoomImage, 2);
        sparseIntArray.put(ViewIds.roomAvatar, 3);
        sparseIntArray.put(ViewIds.backgroundLayout, 4);
        sparseIntArray.put(ViewIds.contentImage, 5);
        sparseIntArray.put(ViewIds.imageCommand, 6);
        sparseIntArray.put(ViewIds.bannerText, 7);
        sparseIntArray.put(ViewIds.spaceRootInfo, 8);
        sparseIntArray.put(ViewIds.transparentVideo, 9);
        sparseIntArray.put(ViewIds.giftVideo, 10);
        sparseIntArray.put(ViewIds.giftSvga, 11);
        sparseIntArray.put(ViewIds.baseText, 12);
        sparseIntArray.put(ViewIds.spaceRootY, 13);
        sparseIntArray.put(ViewIds.favorImage, 14);
        sparseIntArray.put(ViewIds.layoutInfoAudio, 15);
        sparseIntArray.put(ViewIds.magicIndicator, 16);
        sparseIntArray.put(ViewIds.viewPager, 17);
        sparseIntArray.put(ViewIds.spaceRootWealth, 18);
        sparseIntArray.put(ViewIds.tvDesc, 19);
        sparseIntArray.put(ViewIds.tvId, 20);
        sparseIntArray.put(ViewIds.tvProvince, 21);
    }

    public LiveRoomBinding2(DataBindingComponent bindingComponent, View root) {
        // 22 is the slot count: the root plus the 21 entries above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includes, viewsWithIds));
    }

    public LiveRoomBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; the first is slot 3,
        // roomAvatar. A view that mapBindings did not find leaves a null slot, which the cast lets
        // through.
        super(bindingComponent, root, 0,
                (UiKitAvatarView) bindings[3],
                (ImageView) bindings[14],
                (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[18],
                (ConstraintLayout) bindings[15],
                (UiKitSVGAImageView) bindings[11],
                (TransparentVideoView) bindings[9],
                (GiftTransparentVideoView) bindings[10],
                (ImageView) bindings[5],
                (ImageView) bindings[2],
                (MagicIndicator) bindings[16],
                (UiKitSVGAImageView) bindings[6],
                (ConstraintLayout) bindings[13],
                (TextView) bindings[12],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[7],
                (StateTextView) bindings[21],
                (ViewPager) bindings[17]);
        this.root = ((ConstraintLayout) bindings[0]);
        this.root.setTag(null);
        // Stores this binding as a tag on the root view, so DataBindingUtil.getBinding can return
        // it from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to apply; clearing the flag under the lock ends the pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
