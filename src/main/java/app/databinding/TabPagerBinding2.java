/*
 * Concrete IndicatorPagerBinding for a title bar, an indicator container, a MagicIndicator and a
 * tab ViewPager. Four ids get slots 1 to 4, and mapBindings fills a 5-slot array. The constructor
 * hands slots 1 to 4 to the superclass and keeps slot 0 in its own rootView field. dirtyFlags
 * works as in the other bindings: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.core.uikit.view.UiKitTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

import res.ViewIds;

public class TabPagerBinding2 extends IndicatorPagerBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootView;

    // Maps each view id to its index in the bindings array
    static {
        sViewsWithIds.put(ViewIds.title_bar, 1);
        sViewsWithIds.put(ViewIds.indicator_layout, 2);
        sViewsWithIds.put(ViewIds.magic_indicator, 3);
        sViewsWithIds.put(ViewIds.tab_pager, 4);
    }

    public TabPagerBinding2(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, INCLUDES, sViewsWithIds));
    }

    public TabPagerBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (ConstraintLayout) bindings[2],
                (MagicIndicator) bindings[3],
                (UiKitTitleBar) bindings[1],
                (ViewPager) bindings[4]);
        // Slot 0 is not in the table; it is stored here rather than passed to the superclass, and
        // it is cast to ConstraintLayout.
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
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
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
