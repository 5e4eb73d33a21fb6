/*
 * Declares the views of a gift display as final fields, all inside a ConstraintLayout: an avatar,
 * two SVGA image views, two transparent video views, two images, three text views, a state text,
 * an overlay and two Groups. The constructor stores them in its parameter order, and
 * LiveGiftBindingImpl supplies them from the inflated tree. inflate supplies the default
 * component, and inflateWithComponent has the data binding runtime inflate the layout and return
 * the subclass, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.effect.mp4.TransparentVideoView;
import com.core.uikit.effect.mp4.mediaplayer.GiftTransparentVideoView;
import com.core.uikit.view.UiKitSVGAImageView;
import com.core.uikit.view.room.UiKitAvatarView;
import com.core.uikit.view.stateview.StateTextView;

import res.LayoutIds;

public abstract class LiveGiftBinding extends ViewDataBinding {
  public final Group group;

  public final UiKitAvatarView avatarView;

  public final ConstraintLayout rootLayout;

  public final Group secondGroup;

  public final UiKitSVGAImageView svgaView;

  public final TransparentVideoView videoView;

  public final GiftTransparentVideoView giftVideoView;

  public final ImageView imageView1;

  public final ImageView imageView2;

  public final StateTextView stateText;

  public final UiKitSVGAImageView svgaView2;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final View overlayView;

  /**
   * Order matters: the two Group, two UiKitSVGAImageView, two ImageView and three TextView
   * parameters each share a type, so a swapped pair compiles yet binds the wrong view.
   */
  public LiveGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, UiKitAvatarView avatarView, ConstraintLayout rootLayout, Group secondGroup,
      UiKitSVGAImageView svgaView, TransparentVideoView videoView,
      GiftTransparentVideoView giftVideoView, ImageView imageView1, ImageView imageView2,
      StateTextView stateText, UiKitSVGAImageView svgaView2, TextView textView1, TextView textView2,
      TextView textView3, View overlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.secondGroup = secondGroup;
    this.svgaView = svgaView;
    this.videoView = videoView;
    this.giftVideoView = giftVideoView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.stateText = stateText;
    this.svgaView2 = svgaView2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.overlayView = overlayView;
  }

  public static LiveGiftBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveGiftBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // rootLayout is not the root of this layout: in LiveGiftBindingImpl the root is a CardView
    // kept in its own field, and rootLayout is a child.
    return (LiveGiftBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.liveGift, parent, attachToParent, component);
  }
}
