/*
 * Holds typed references to the views of one side of a call: the video player and its container,
 * the background image and mask, the location text, a playing indicator with its wave and icon,
 * the paused avatar and button, and a loading view. The public constructor maps an inflated tree
 * into twelve slots, and the private one casts each slot into its field. inflate inflates
 * live_view_love_video_guest first. No variables are declared, so the rebind methods have nothing
 * to update.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oioilive.R;

/**
 * Binding for the live_view_love_video_guest layout (one side of a 1v1 call). The live mapper builds it for a view tagged
 * "layout/live_view_love_video_guest_0"; inflate builds it without the mapper.
 */
public class LiveViewLoveVideoGuestBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The eleven ids take slots 1 to 11; slot 0 belongs to the root.
    sViewsWithIds.put(R.id.video_layout, 1);
    sViewsWithIds.put(R.id.video_view, 2);
    sViewsWithIds.put(R.id.live_bg, 3);
    sViewsWithIds.put(R.id.background_mask, 4);
    sViewsWithIds.put(R.id.location_text, 5);
    sViewsWithIds.put(R.id.playing_layout, 6);
    sViewsWithIds.put(R.id.wave_view, 7);
    sViewsWithIds.put(R.id.playing_icon, 8);
    sViewsWithIds.put(R.id.paused_avatar, 9);
    sViewsWithIds.put(R.id.paused_button, 10);
    sViewsWithIds.put(R.id.loading_view, 11);
  }

  @NonNull
  public final android.widget.LinearLayout videoLayout;

  @NonNull
  public final com.member.common.view.SampleCoverVideo videoView;

  @NonNull
  public final android.widget.ImageView liveBg;

  @NonNull
  public final android.view.View backgroundMask;

  @NonNull
  public final android.widget.TextView locationText;

  @NonNull
  public final android.widget.LinearLayout playingLayout;

  @NonNull
  public final com.quararo.iwee.live.view.WaveView waveView;

  @NonNull
  public final android.widget.ImageView playingIcon;

  @NonNull
  public final android.widget.ImageView pausedAvatar;

  @NonNull
  public final android.widget.ImageView pausedButton;

  @NonNull
  public final com.core.uikit.view.UiKitLoadingView loadingView;

  public LiveViewLoveVideoGuestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the highest slot, 11, plus one for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private LiveViewLoveVideoGuestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.videoLayout = (android.widget.LinearLayout) bindings[1];
    // videoView and waveView are custom view classes, so the layout must declare exactly these
    // classes or the casts throw.
    this.videoView = (com.member.common.view.SampleCoverVideo) bindings[2];
    this.liveBg = (android.widget.ImageView) bindings[3];
    this.backgroundMask = (android.view.View) bindings[4];
    this.locationText = (android.widget.TextView) bindings[5];
    this.playingLayout = (android.widget.LinearLayout) bindings[6];
    this.waveView = (com.quararo.iwee.live.view.WaveView) bindings[7];
    this.playingIcon = (android.widget.ImageView) bindings[8];
    this.pausedAvatar = (android.widget.ImageView) bindings[9];
    this.pausedButton = (android.widget.ImageView) bindings[10];
    this.loadingView = (com.core.uikit.view.UiKitLoadingView) bindings[11];
    // Lets the binding be found again from the root view.
    setRootTag(root);
  }

  @NonNull
  public static LiveViewLoveVideoGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflated detached, so the parent, if any, supplies only layout parameters.
    View view = inflater.inflate(R.layout.live_view_love_video_guest, root, false);
    // Adding by hand matches what attachToRoot true would do; with a null parent the view is
    // returned unattached.
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new LiveViewLoveVideoGuestBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Never pending, since executeBindings never has work.
    return false;
  }

  @Override
  public void invalidateAll() {
    // Only queues a rebind.
    requestRebind();
  }
}
