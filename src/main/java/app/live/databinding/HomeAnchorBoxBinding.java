/*
 * Builds typed references to the six named views of the home_anchor_box layout. Both ways of
 * creating it go through mapBindings. That call uses sViewsWithIds to drop each view that has an
 * id into its slot of a seven-slot array, and the private constructor copies slots 1 to 6 into the
 * fields. No expressions are bound, so executeBindings does nothing and hasPendingBindings always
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
 * Binding for the home_anchor_box layout (the anchor's online-time reward box). The live mapper builds it for a view tagged
 * "layout/home_anchor_box_0"; inflate builds it without the mapper.
 */
public class HomeAnchorBoxBinding extends ViewDataBinding {
  /**
   * Slot 0 is the root, so the indexes run from 1 to 6, and the array size of 7 in the constructor
   * must stay one above the highest index. Adding a view at slot 7 means raising that size to 8.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.click_area, 1);
    sViewsWithIds.put(R.id.countdown_view, 2);
    sViewsWithIds.put(R.id.reward_icon, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
    sViewsWithIds.put(R.id.duration_text, 5);
    sViewsWithIds.put(R.id.reward_desc, 6);
  }

  @NonNull
  public final android.widget.ImageView clickArea;

  @NonNull
  public final android.widget.LinearLayout countdownView;

  @NonNull
  public final android.widget.ImageView rewardIcon;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView durationText;

  @NonNull
  public final android.widget.TextView rewardDesc;

  public HomeAnchorBoxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private HomeAnchorBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.clickArea = (android.widget.ImageView) bindings[1];
    this.countdownView = (android.widget.LinearLayout) bindings[2];
    this.rewardIcon = (android.widget.ImageView) bindings[3];
    this.progressBar = (android.widget.ProgressBar) bindings[4];
    this.durationText = (android.widget.TextView) bindings[5];
    this.rewardDesc = (android.widget.TextView) bindings[6];
    // Stores the binding on the root view so DataBindingUtil.getBinding can return it.
    setRootTag(root);
  }

  @NonNull
  public static HomeAnchorBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The view is inflated unattached so that root can still supply layout params. It is added
    // below only when attachToRoot is true and root is non-null, so a null root leaves it
    // detached.
    View view = inflater.inflate(R.layout.home_anchor_box, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new HomeAnchorBoxBinding(DataBindingUtil.getDefaultComponent(), view);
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
    // Only schedules a rebind, and that rebind runs the empty executeBindings.
    requestRebind();
  }
}
