/*
 * Holds typed references to one list row's views: the cover image, the status, name, info and
 * price texts, the avatar, and the call button. The public constructor maps an inflated row into
 * eight slots, and the private one casts each slot into its field. inflate creates a fresh row
 * first. With no layout variables, rebinding has nothing to do.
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
 * Binding for the live_video_list_item layout (one anchor of the video list). The live mapper builds it for a view tagged
 * "layout/live_video_list_item_0"; inflate builds it without the mapper.
 */
public class LiveVideoListItemBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.cover_image, 1);
    sViewsWithIds.put(R.id.status_text, 2);
    sViewsWithIds.put(R.id.avatar_image, 3);
    sViewsWithIds.put(R.id.name_text, 4);
    sViewsWithIds.put(R.id.info_text, 5);
    sViewsWithIds.put(R.id.price_text, 6);
    sViewsWithIds.put(R.id.call_button, 7);
  }

  @NonNull
  public final android.widget.ImageView coverImage;

  @NonNull
  public final android.widget.TextView statusText;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView infoText;

  @NonNull
  public final android.widget.TextView priceText;

  @NonNull
  public final android.widget.ImageView callButton;

  public LiveVideoListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 plus the seven ids at 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private LiveVideoListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.coverImage = (android.widget.ImageView) bindings[1];
    this.statusText = (android.widget.TextView) bindings[2];
    this.avatarImage = (android.widget.ImageView) bindings[3];
    this.nameText = (android.widget.TextView) bindings[4];
    this.infoText = (android.widget.TextView) bindings[5];
    this.priceText = (android.widget.TextView) bindings[6];
    this.callButton = (android.widget.ImageView) bindings[7];
    // Tags the row's root with this binding, so the binding can be got back from the row view.
    setRootTag(root);
  }

  @NonNull
  public static LiveVideoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The parent supplies only layout parameters; the view is attached below, and only when
    // attachToRoot is set and a parent is given.
    View view = inflater.inflate(R.layout.live_video_list_item, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new LiveVideoListItemBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /**
   * Empty, since the layout has no binding expressions.
   */
  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
    // Schedules a pass that ends in the empty executeBindings, so the views stay as they are.
    requestRebind();
  }
}
