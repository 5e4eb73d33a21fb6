/*
 * Declares the views of a live room screen as final fields. They include bottom bars for live,
 * chat and not-live states, and action buttons for emoji, gift, mic, share and video. They also
 * include a message list, an announcement and online count, anchor details, mask views, a beauty
 * control panel, a gift guide and two low-coin hints. A subclass supplies every view through the
 * single constructor, which forwards the component, root and observed-field count to
 * ViewDataBinding and stores the rest. The class holds no logic of its own, so showing, hiding or
 * filling these views happens in code that holds the binding.
 */
package app.live.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.emoji.view.UiKitEmojiconGifEditText;
import com.core.uikit.view.MaxHeightRecyclerView;
import com.core.uikit.view.UiKitResImageView;
import com.core.uikit.view.makeup.view.FuBeautyControlView;
import com.core.uikit.view.stateview.StateTextView;
import com.quararo.iwee.live.view.LiveGuideGiftView;
import com.quararo.iwee.live.view.LiveNoCoinNewView;
import com.quararo.iwee.live.view.LiveNoCoinView;
import com.quararo.iwee.live.view.TargetInfoView;

public abstract class LiveRoomBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonEmoji;

  @NonNull
  public final ImageButton buttonGift;

  @NonNull
  public final ImageButton buttonMic;

  @NonNull
  public final ImageButton buttonShare;

  /**
   * buttonVideo is a TextView, not an ImageButton like the other action buttons.
   */
  @NonNull
  public final TextView buttonVideo;

  @NonNull
  public final ImageButton companionSendButton;

  /**
   * companionSeatView receives the root view of the layout, slot 0 in the concrete binding,
   * despite its name.
   */
  @NonNull
  public final ConstraintLayout companionSeatView;

  @NonNull
  public final UiKitEmojiconGifEditText companionTextview;

  @NonNull
  public final FuBeautyControlView fuBeautyPannel;

  @NonNull
  public final LiveGuideGiftView guideGiftView;

  @NonNull
  public final ImageButton headerReportButton;

  @NonNull
  public final UiKitResImageView imgAnchor;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomChat;

  @NonNull
  public final LinearLayout layoutBottomUnLive;

  @NonNull
  public final MaxHeightRecyclerView messagelist;

  /**
   * navigationSpaceView is a Space, so it takes up room in the layout without drawing anything.
   */
  @NonNull
  public final Space navigationSpaceView;

  @NonNull
  public final TargetInfoView targetInfo;

  @NonNull
  public final TextView tvAnchorAreaId;

  @NonNull
  public final TextView tvAnchorId;

  @NonNull
  public final TextView tvAnnounce;

  @NonNull
  public final TextView tvOnlineNum;

  @NonNull
  public final TextView tvSendTextCost;

  /**
   * viewEmpty, viewMask and viewReport are typed only as View, so whatever they do comes from
   * layout attributes and caller code.
   */
  @NonNull
  public final View viewEmpty;

  @NonNull
  public final View viewMask;

  @NonNull
  public final View viewReport;

  @NonNull
  public final StateTextView waitingOwnerTip;

  /**
   * Two low-coin views of different classes sit side by side. Which one is shown is decided
   * outside this class.
   */
  @NonNull
  public final LiveNoCoinView weaklyCoinSpendingHint;

  @NonNull
  public final LiveNoCoinNewView weaklyCoinSpendingHintNew;

  public LiveRoomBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonEmoji, ImageButton buttonGift, ImageButton buttonMic, ImageButton buttonShare,
      TextView buttonVideo, ImageButton companionSendButton, ConstraintLayout companionSeatView,
      UiKitEmojiconGifEditText companionTextview, FuBeautyControlView fuBeautyPannel,
      LiveGuideGiftView guideGiftView, ImageButton headerReportButton, UiKitResImageView imgAnchor,
      LinearLayout layoutBottom, LinearLayout layoutBottomChat, LinearLayout layoutBottomUnLive,
      MaxHeightRecyclerView messagelist, Space navigationSpaceView, TargetInfoView targetInfo,
      TextView tvAnchorAreaId, TextView tvAnchorId, TextView tvAnnounce, TextView tvOnlineNum,
      TextView tvSendTextCost, View viewEmpty, View viewMask, View viewReport,
      StateTextView waitingOwnerTip, LiveNoCoinView weaklyCoinSpendingHint,
      LiveNoCoinNewView weaklyCoinSpendingHintNew) {
    // The three leading arguments go to ViewDataBinding. The 29 views that follow are stored as
    // given, in alphabetical order by field name rather than in layout order.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEmoji = buttonEmoji;
    this.buttonGift = buttonGift;
    this.buttonMic = buttonMic;
    this.buttonShare = buttonShare;
    this.buttonVideo = buttonVideo;
    this.companionSendButton = companionSendButton;
    this.companionSeatView = companionSeatView;
    this.companionTextview = companionTextview;
    this.fuBeautyPannel = fuBeautyPannel;
    this.guideGiftView = guideGiftView;
    this.headerReportButton = headerReportButton;
    this.imgAnchor = imgAnchor;
    this.layoutBottom = layoutBottom;
    this.layoutBottomChat = layoutBottomChat;
    this.layoutBottomUnLive = layoutBottomUnLive;
    this.messagelist = messagelist;
    this.navigationSpaceView = navigationSpaceView;
    this.targetInfo = targetInfo;
    this.tvAnchorAreaId = tvAnchorAreaId;
    this.tvAnchorId = tvAnchorId;
    this.tvAnnounce = tvAnnounce;
    this.tvOnlineNum = tvOnlineNum;
    this.tvSendTextCost = tvSendTextCost;
    this.viewEmpty = viewEmpty;
    this.viewMask = viewMask;
    this.viewReport = viewReport;
    this.waitingOwnerTip = waitingOwnerTip;
    this.weaklyCoinSpendingHint = weaklyCoinSpendingHint;
    this.weaklyCoinSpendingHintNew = weaklyCoinSpendingHintNew;
  }
}
