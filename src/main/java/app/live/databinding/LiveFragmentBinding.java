/*
 * Builds typed references to the four named views of the live_fragment layout. mapBindings walks
 * the root into a five-slot array, placing each view that has an id at its sViewsWithIds slot, and
 * the private constructor casts slots 1 to 4 into the fields. Slot 0, the root, is reached through
 * getRoot. No expressions are bound, so executeBindings is empty and hasPendingBindings always
 * returns false.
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
 * Binding for the live_fragment layout (the 1v1 call screen). The live mapper builds it for a view tagged
 * "layout/live_fragment_0"; inflate builds it without the mapper.
 */
public class LiveFragmentBinding extends ViewDataBinding {
  /**
   * The highest slot here is 4, so the mapBindings array size is 5. Adding an entry means raising
   * both numbers together.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.video_container, 1);
    sViewsWithIds.put(R.id.layout_content, 2);
    sViewsWithIds.put(R.id.float_gift_view, 3);
    sViewsWithIds.put(R.id.float_view, 4);
  }

  @NonNull
  public final android.widget.FrameLayout videoContainer;

  @NonNull
  public final android.widget.FrameLayout layoutContent;

  @NonNull
  public final com.quararo.iwee.live.view.GiftEnterFloatView floatGiftView;

  @NonNull
  public final com.quararo.iwee.live.view.LiveFloatView floatView;

  public LiveFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private LiveFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.videoContainer = (android.widget.FrameLayout) bindings[1];
    this.layoutContent = (android.widget.FrameLayout) bindings[2];
    this.floatGiftView = (com.quararo.iwee.live.view.GiftEnterFloatView) bindings[3];
    this.floatView = (com.quararo.iwee.live.view.LiveFloatView) bindings[4];
    // Stores the binding on the root view so DataBindingUtil.getBinding can return it later.
    setRootTag(root);
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The view is inflated unattached so that root can lend it layout params. It joins root only
    // when attachToRoot is true and root is non-null.
    View view = inflater.inflate(R.layout.live_fragment, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new LiveFragmentBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }
}
