/*
 * Builds the live room binding from its root. 28 looked-up ids get slots 1 to 28, mapBindings
 * collects the matching views into 29 slots, and the constructor casts each slot into the base
 * field for that view. The root itself, slot 0, becomes companionSeatView. A new binding starts
 * with a rebind pending. executeBindings, which has no expressions to evaluate, just clears that
 * flag, and hasPendingBindings reports whether the flag is set.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ResId;

public class LiveRoomBinding extends LiveRoomBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResId.targetInfo, 1);
    sViewsWithIds.put(ResId.layoutBottomUnLive, 2);
    sViewsWithIds.put(ResId.tvAnnounce, 3);
    sViewsWithIds.put(ResId.tvAnchorId, 4);
    sViewsWithIds.put(ResId.imgAnchor, 5);
    sViewsWithIds.put(ResId.tvOnlineNum, 6);
    sViewsWithIds.put(ResId.layoutBottom, 7);
    sViewsWithIds.put(ResId.tvAnchorAreaId, 8);
    sViewsWithIds.put(ResId.messagelist, 9);
    sViewsWithIds.put(ResId.guideGiftView, 10);
    sViewsWithIds.put(ResId.layoutBottomChat, 11);
    sViewsWithIds.put(ResId.waitingOwnerTip, 12);
    sViewsWithIds.put(ResId.weaklyCoinSpendingHint, 13);
    sViewsWithIds.put(ResId.weaklyCoinSpendingHintNew, 14);
    sViewsWithIds.put(ResId.navigationSpaceView, 15);
    sViewsWithIds.put(ResId.tvSendTextCost, 16);
    sViewsWithIds.put(ResId.companionTextview, 17);
    sViewsWithIds.put(ResId.headerReportButton, 18);
    sViewsWithIds.put(ResId.viewEmpty, 19);
    sViewsWithIds.put(ResId.viewMask, 20);
    sViewsWithIds.put(ResId.viewReport, 21);
    sViewsWithIds.put(ResId.fuBeautyPannel, 22);
    sViewsWithIds.put(ResId.buttonShare, 23);
    sViewsWithIds.put(ResId.buttonGift, 24);
    sViewsWithIds.put(ResId.buttonEmoji, 25);
    sViewsWithIds.put(ResId.companionSendButton, 26);
    sViewsWithIds.put(ResId.buttonMic, 27);
    sViewsWithIds.put(ResId.buttonVideo, 28);
  }

  /**
   * Starts at -1, with every bit set, and invalidateAll narrows it to 0x1 before the constructor
   * ends. Every later access holds this binding's lock.
   */
  public long mDirtyFlags = -1L;

  public LiveRoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 is the root slot plus the 28 mapped slots, one more than the highest slot in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  public LiveRoomBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 tells ViewDataBinding that this layout has no observable fields to watch.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[25]
        , (android.widget.ImageButton) bindings[24]
        , (android.widget.ImageButton) bindings[27]
        , (android.widget.ImageButton) bindings[23]
        , (android.widget.TextView) bindings[28]
        , (android.widget.ImageButton) bindings[26]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.core.uikit.emoji.view.UiKitEmojiconGifEditText) bindings[17]
        , (com.core.uikit.view.makeup.view.FuBeautyControlView) bindings[22]
        , (com.quararo.iwee.live.view.LiveGuideGiftView) bindings[10]
        , (android.widget.ImageButton) bindings[18]
        , (com.core.uikit.view.UiKitResImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[2]
        , (com.core.uikit.view.MaxHeightRecyclerView) bindings[9]
        , (android.widget.Space) bindings[15]
        , (com.quararo.iwee.live.view.TargetInfoView) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[16]
        , (android.view.View) bindings[19]
        , (android.view.View) bindings[20]
        , (android.view.View) bindings[21]
        , (com.core.uikit.view.stateview.StateTextView) bindings[12]
        , (com.quararo.iwee.live.view.LiveNoCoinView) bindings[13]
        , (com.quararo.iwee.live.view.LiveNoCoinNewView) bindings[14]
        );
    // Clears the tag that mapBindings read from the root, then setRootTag stores this binding on
    // it. invalidateAll comes last, so every field is set before a rebind is requested.
    this.companionSeatView.setTag(null);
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
    // The layout binds no expressions, so only the dirty flags are cleared.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
