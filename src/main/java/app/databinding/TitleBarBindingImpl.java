/*
 * Builds a TitleBarBinding from an inflated tree. The static table gives five child ids slots 1 to
 * 5, and mapBindings fills a six-slot array with the root LinearLayout in slot 0. The constructor
 * passes the slots in superclass order and keeps the root in mboundView0. With no variables, the
 * dirty flag set by invalidateAll and cleared by executeBindings is all the binding state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitTitleBar;
import com.member.common.view.ItemInfoView;

import res.ViewIds;

public class TitleBarBindingImpl extends TitleBarBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so the binding is pending until first executed.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleBar, 1);
        sViewsWithIds.put(ViewIds.divider1, 2);
        sViewsWithIds.put(ViewIds.titleBarItem1, 3);
        sViewsWithIds.put(ViewIds.titleBarItem2, 4);
        sViewsWithIds.put(ViewIds.divider2, 5);
    }

    /**
     * The root LinearLayout, for which the superclass has no field.
     */
    public final LinearLayout mboundView0;

    public TitleBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, titleBarItem1 sits in slot 3 and becomes itemInfo1, and divider2 sits in
        // slot 5.
        super(bindingComponent, root, 0,
            (ItemInfoView) bindings[3], (ItemInfoView) bindings[4], (UiKitTitleBar) bindings[1],
            (View) bindings[2], (View) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
