/*
 * Declares the views of a game banner layout, including a pager, an indicator, a status label, a
 * content text and left and right images, as final fields that a subclass sets once. The inflate
 * methods are the way in. The three-argument form supplies the library's default binding component
 * and passes on to the deprecated four-argument form. That form asks ViewDataBinding to inflate
 * the banner layout id and return the binding built for it. Callers choose the parent and whether
 * the inflated view is attached to it.
 */
package app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.core.common.partylive.PartyRoomGameBannerView;
import com.core.uikit.view.stateview.StateTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import res.LiveLayoutBindingIds;

public abstract class GameBannerBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final PartyRoomGameBannerView partyRoomGameBannerView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final StateTextView tvStatus;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager vpContent;

  public GameBannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, Group groupContent, ImageView imgLeft, ImageView imgRight,
      MagicIndicator indicator, PartyRoomGameBannerView partyRoomGameBannerView,
      TextView tvContent, StateTextView tvStatus, View viewBg, ViewPager vpContent) {
    // Passes the component, the root and the count of observed fields to ViewDataBinding. The
    // remaining arguments only fill the view fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.groupContent = groupContent;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.indicator = indicator;
    this.partyRoomGameBannerView = partyRoomGameBannerView;
    this.tvContent = tvContent;
    this.tvStatus = tvStatus;
    this.viewBg = viewBg;
    this.vpContent = vpContent;
  }

  @NonNull
  public static GameBannerBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameBannerBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The explicit type argument fixes the return type. The layout id
    // LiveLayoutBindingIds.gameBanner selects what is inflated and bound.
    return ViewDataBinding.<GameBannerBaseBinding>inflateInternal(inflater, LiveLayoutBindingIds.gameBanner, root, attachToRoot, bindingComponent);
  }
}
