/*
 * Concrete MainScreenBinding for a room page that resolves its views by id. The static table gives
 * forty view ids the slots 1 to 40. The first constructor asks ViewDataBinding.mapBindings to fill
 * a 41-slot array from the inflated root, and the second casts each slot to the type the
 * superclass constructor expects at that parameter position. dirtyFlags carries the only binding
 * state: invalidateAll marks it pending and requests a rebind, executeBindings resets it, and
 * hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.core.uikit.view.PreviewViewPager;
import com.core.uikit.view.UiKitLoadingView;
import com.core.uikit.view.UiKitSVGAImageView;
import com.core.uikit.view.stateview.StateConstraintLayout;
import com.core.uikit.view.stateview.StateLinearLayout;
import com.core.uikit.view.stateview.StateTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import res.ViewIds;

public class RoomPageBinding extends MainScreenBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Initialised to -1; the constructor's final invalidateAll overwrites it with 1.
     */
    public long dirtyFlags = -1L;

    // Maps each view id to its index in the bindings array
    static {
        sViewsWithIds.put(ViewIds.coordinator_layout, 1);
        sViewsWithIds.put(ViewIds.app_bar_layout, 2);
        sViewsWithIds.put(ViewIds.container_layout, 3);
        sViewsWithIds.put(ViewIds.cover_image, 4);
        sViewsWithIds.put(ViewIds.preview_pager, 5);
        sViewsWithIds.put(ViewIds.header_list, 6);
        sViewsWithIds.put(ViewIds.room_name_text, 7);
        sViewsWithIds.put(ViewIds.room_name_icon, 8);
        sViewsWithIds.put(ViewIds.room_info_text, 9);
        sViewsWithIds.put(ViewIds.room_info_icon, 10);
        sViewsWithIds.put(ViewIds.count_text, 11);
        sViewsWithIds.put(ViewIds.status_text, 12);
        sViewsWithIds.put(ViewIds.status_icon, 13);
        sViewsWithIds.put(ViewIds.extra_icon, 14);
        sViewsWithIds.put(ViewIds.action_layout, 15);
        sViewsWithIds.put(ViewIds.action_icon, 16);
        sViewsWithIds.put(ViewIds.action_text, 17);
        sViewsWithIds.put(ViewIds.header_background, 18);
        sViewsWithIds.put(ViewIds.toolbar, 19);
        sViewsWithIds.put(ViewIds.toolbar_layout, 20);
        sViewsWithIds.put(ViewIds.back_button, 21);
        sViewsWithIds.put(ViewIds.toolbar_title, 22);
        sViewsWithIds.put(ViewIds.more_button, 23);
        sViewsWithIds.put(ViewIds.action_button, 24);
        sViewsWithIds.put(ViewIds.tab_layout, 25);
        sViewsWithIds.put(ViewIds.view_pager, 26);
        sViewsWithIds.put(ViewIds.bottom_layout, 27);
        sViewsWithIds.put(ViewIds.input_layout, 28);
        sViewsWithIds.put(ViewIds.svga_image, 29);
        sViewsWithIds.put(ViewIds.input_text, 30);
        sViewsWithIds.put(ViewIds.tools_layout, 31);
        sViewsWithIds.put(ViewIds.tools_text, 32);
        sViewsWithIds.put(ViewIds.tools_icon, 33);
        sViewsWithIds.put(ViewIds.menu_icon, 34);
        sViewsWithIds.put(ViewIds.more_icon, 35);
        sViewsWithIds.put(ViewIds.preview_layout, 36);
        sViewsWithIds.put(ViewIds.small_preview, 37);
        sViewsWithIds.put(ViewIds.preview_text, 38);
        sViewsWithIds.put(ViewIds.page_loading, 39);
        sViewsWithIds.put(ViewIds.overlay_loading, 40);
    }

    public RoomPageBinding(DataBindingComponent component, View root) {
        // 41 slots: the forty table entries plus slot 0, which the table does not assign and which
        // is passed as the RelativeLayout argument.
        this(component, root, ViewDataBinding.mapBindings(component, root, 41, INCLUDES, sViewsWithIds));
    }

    public RoomPageBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. For example,
        // ViewIds.action_layout maps to 15, so bindings[15] is cast to StateConstraintLayout as
        // the third view argument, and the toolbar at slot 19 goes in as the thirtieth. A slot of
        // the wrong type fails with ClassCastException when the binding is built. Same-typed
        // neighbours, such as the two UiKitLoadingViews from slots 39 and 40 or the runs of
        // ImageViews and TextViews, can be swapped with no error at all, so edits must be checked
        // against both the table and the superclass signature.
        super(component, root, 0,
                (AppBarLayout) bindings[2],
                (AppCompatImageView) bindings[35],
                (StateConstraintLayout) bindings[15],
                (StateLinearLayout) bindings[28],
                (ConstraintLayout) bindings[27],
                (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[20],
                (CoordinatorLayout) bindings[1],
                (ImageView) bindings[18],
                (ImageButton) bindings[21],
                (ImageView) bindings[33],
                (ImageView) bindings[10],
                (ImageView) bindings[34],
                (ImageButton) bindings[23],
                (ImageView) bindings[16],
                (ImageView) bindings[14],
                (ImageView) bindings[13],
                (ImageView) bindings[8],
                (com.quararo.common.ui.LiveSmallPreviewView) bindings[37],
                (LinearLayout) bindings[31],
                (StateLinearLayout) bindings[36],
                (UiKitLoadingView) bindings[39],
                (UiKitLoadingView) bindings[40],
                (TextView) bindings[17],
                (RelativeLayout) bindings[0],
                (RecyclerView) bindings[6],
                (ShapeableImageView) bindings[4],
                (UiKitSVGAImageView) bindings[29],
                (TabLayout) bindings[25],
                (Toolbar) bindings[19],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (StateTextView) bindings[24],
                (TextView) bindings[30],
                (TextView) bindings[22],
                (TextView) bindings[7],
                (TextView) bindings[9],
                (TextView) bindings[38],
                (TextView) bindings[32],
                (PreviewViewPager) bindings[5],
                (ViewPager) bindings[26]);
        // relativeLayout is an inherited field. Its tag is cleared before setRootTag attaches this
        // binding to root, and invalidateAll runs last so the rebind request follows full
        // construction.
        this.relativeLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound from variables, so executing bindings amounts to clearing the pending
        // flag under the same lock used by the other two methods.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind means hasPendingBindings already reports true
            // while the scheduled rebind is outstanding.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
