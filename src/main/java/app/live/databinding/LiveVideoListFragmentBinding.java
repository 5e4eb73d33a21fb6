/*
 * Holds typed references to the views of the anchor list screen: the match controls, the filter
 * button, the refreshable list with its empty and loading states, and the bottom tabs. The public
 * constructor runs mapBindings over an already inflated tree, and the private one copies each slot
 * into its field. inflate builds the tree first. The layout has no variables, so the rebind
 * methods have nothing to update.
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
 * Binding for the live_video_list_fragment layout (the anchors' video list). The live mapper builds it for a view tagged
 * "layout/live_video_list_fragment_0"; inflate builds it without the mapper.
 */
public class LiveVideoListFragmentBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers are the indexes into the bindings array that the private constructor reads;
    // they start at 1 because slot 0 is kept for the root.
    sViewsWithIds.put(R.id.match_background, 1);
    sViewsWithIds.put(R.id.my_avatar, 2);
    sViewsWithIds.put(R.id.avatar_image, 3);
    sViewsWithIds.put(R.id.match_button, 4);
    sViewsWithIds.put(R.id.svip_badge, 5);
    sViewsWithIds.put(R.id.match_status_text, 6);
    sViewsWithIds.put(R.id.match_count_group, 7);
    sViewsWithIds.put(R.id.match_count_text, 8);
    sViewsWithIds.put(R.id.match_call_icon, 9);
    sViewsWithIds.put(R.id.svga_match_call, 10);
    sViewsWithIds.put(R.id.svga_svip_matching, 11);
    sViewsWithIds.put(R.id.filter_button, 12);
    sViewsWithIds.put(R.id.refresh_layout, 13);
    sViewsWithIds.put(R.id.recycler_view, 14);
    sViewsWithIds.put(R.id.empty_icon, 15);
    sViewsWithIds.put(R.id.empty_title_text, 16);
    sViewsWithIds.put(R.id.empty_sub_text, 17);
    sViewsWithIds.put(R.id.loading_view, 18);
    sViewsWithIds.put(R.id.bottom_tabs_container, 19);
    sViewsWithIds.put(R.id.tab_container, 20);
    sViewsWithIds.put(R.id.party_tab, 21);
    sViewsWithIds.put(R.id.moment_tab, 22);
  }

  @NonNull
  public final android.widget.FrameLayout matchBackground;

  @NonNull
  public final android.widget.ImageView myAvatar;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.LinearLayout matchButton;

  @NonNull
  public final android.widget.ImageView svipBadge;

  @NonNull
  public final android.widget.TextView matchStatusText;

  @NonNull
  public final android.widget.FrameLayout matchCountGroup;

  @NonNull
  public final android.widget.TextView matchCountText;

  @NonNull
  public final android.widget.ImageView matchCallIcon;

  @NonNull
  public final com.core.uikit.view.UiKitSVGAImageView svgaMatchCall;

  @NonNull
  public final com.core.uikit.view.UiKitSVGAImageView svgaSvipMatching;

  @NonNull
  public final android.widget.ImageView filterButton;

  @NonNull
  public final com.core.uikit.view.UiKitRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.ImageView emptyIcon;

  @NonNull
  public final android.widget.TextView emptyTitleText;

  @NonNull
  public final android.widget.TextView emptySubText;

  @NonNull
  public final com.core.uikit.view.UiKitLoadingView loadingView;

  @NonNull
  public final android.widget.FrameLayout bottomTabsContainer;

  @NonNull
  public final android.widget.LinearLayout tabContainer;

  @NonNull
  public final android.widget.TextView partyTab;

  @NonNull
  public final android.widget.TextView momentTab;

  public LiveVideoListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 is one more than the highest slot, 22, since slot 0 holds the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  private LiveVideoListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, because the layout declares no data variables to watch.
    super(bindingComponent, root, 0);
    // Each cast must match the view's class in the layout, or construction fails with a
    // ClassCastException. Slot 0, the root, gets no field.
    this.matchBackground = (android.widget.FrameLayout) bindings[1];
    this.myAvatar = (android.widget.ImageView) bindings[2];
    this.avatarImage = (android.widget.ImageView) bindings[3];
    this.matchButton = (android.widget.LinearLayout) bindings[4];
    this.svipBadge = (android.widget.ImageView) bindings[5];
    this.matchStatusText = (android.widget.TextView) bindings[6];
    this.matchCountGroup = (android.widget.FrameLayout) bindings[7];
    this.matchCountText = (android.widget.TextView) bindings[8];
    this.matchCallIcon = (android.widget.ImageView) bindings[9];
    this.svgaMatchCall = (com.core.uikit.view.UiKitSVGAImageView) bindings[10];
    this.svgaSvipMatching = (com.core.uikit.view.UiKitSVGAImageView) bindings[11];
    this.filterButton = (android.widget.ImageView) bindings[12];
    this.refreshLayout = (com.core.uikit.view.UiKitRefreshLayout) bindings[13];
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[14];
    this.emptyIcon = (android.widget.ImageView) bindings[15];
    this.emptyTitleText = (android.widget.TextView) bindings[16];
    this.emptySubText = (android.widget.TextView) bindings[17];
    this.loadingView = (com.core.uikit.view.UiKitLoadingView) bindings[18];
    this.bottomTabsContainer = (android.widget.FrameLayout) bindings[19];
    this.tabContainer = (android.widget.LinearLayout) bindings[20];
    this.partyTab = (android.widget.TextView) bindings[21];
    this.momentTab = (android.widget.TextView) bindings[22];
    // Stores this binding on the root view so it can be retrieved from that view later.
    setRootTag(root);
  }

  @NonNull
  public static LiveVideoListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflating with attachToRoot false means root supplies only layout parameters; the view is
    // added by hand below.
    View view = inflater.inflate(R.layout.live_video_list_fragment, root, false);
    // When attachToRoot is true but root is null, the view stays detached and the binding is still
    // returned.
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    // Uses the default binding component set on DataBindingUtil, which is null when none was set.
    return new LiveVideoListFragmentBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /**
   * Nothing to write: without variables there are no expressions to evaluate.
   */
  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since executeBindings never has work.
    return false;
  }

  @Override
  public void invalidateAll() {
    // Only schedules a rebind pass, which then runs the empty executeBindings.
    requestRebind();
  }
}
