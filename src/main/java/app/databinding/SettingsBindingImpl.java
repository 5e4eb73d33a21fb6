/*
 * Builds a FragmentSettingsBinding from an inflated settings tree. Its static table gives eighteen
 * child ids slots 1 to 18, and mapBindings gathers the views into a 19-slot array whose slot 0 is
 * the root LinearLayout. The constructor casts each slot into the superclass parameter it belongs
 * to. With no layout variables, the dirty flag only tracks whether a rebind is waiting:
 * invalidateAll sets it and calls requestRebind, hasPendingBindings reports it, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitTitleBar;
import com.member.common.view.ItemInfoView;

import res.ViewIds;

public class SettingsBindingImpl extends FragmentSettingsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at construction, so hasPendingBindings is true before the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleBar, 1);
        sViewsWithIds.put(ViewIds.settingsScrollView, 2);
        sViewsWithIds.put(ViewIds.settingsLayout, 3);
        sViewsWithIds.put(ViewIds.divider1, 4);
        sViewsWithIds.put(ViewIds.settingsItem5, 5);
        sViewsWithIds.put(ViewIds.settingsItem9, 6);
        sViewsWithIds.put(ViewIds.settingsItem1, 7);
        sViewsWithIds.put(ViewIds.divider2, 8);
        sViewsWithIds.put(ViewIds.settingsGroup, 9);
        sViewsWithIds.put(ViewIds.settingsItem8, 10);
        sViewsWithIds.put(ViewIds.settingsItem2, 11);
        sViewsWithIds.put(ViewIds.settingsItem3, 12);
        sViewsWithIds.put(ViewIds.settingsItem7, 13);
        sViewsWithIds.put(ViewIds.settingsItem6, 14);
        sViewsWithIds.put(ViewIds.settingsItem4, 15);
        sViewsWithIds.put(ViewIds.divider3, 16);
        sViewsWithIds.put(ViewIds.settingsButton, 17);
        sViewsWithIds.put(ViewIds.divider4, 18);
    }

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 slots are the root plus the eighteen table entries; adding an id to the table needs
        // this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order. For example, itemInfo1 is slot 7 (settingsItem1),
        // itemInfo5 is slot 5 and itemInfo9 is slot 6; the button is slot 17 and contentLayout,
        // the root, is slot 0.
        super(bindingComponent, root, 0,
            (Button) bindings[17], (ConstraintLayout) bindings[3], (Group) bindings[9],
            (ItemInfoView) bindings[7], (ItemInfoView) bindings[11], (ItemInfoView) bindings[12],
            (ItemInfoView) bindings[15], (ItemInfoView) bindings[5], (ItemInfoView) bindings[14],
            (ItemInfoView) bindings[13], (ItemInfoView) bindings[10], (ItemInfoView) bindings[6],
            (LinearLayout) bindings[0], (NestedScrollView) bindings[2], (UiKitTitleBar) bindings[1],
            (View) bindings[4], (View) bindings[8], (View) bindings[16], (View) bindings[18]);
        // Clears the root's layout tag, which only served to place it in slot 0.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps flag writes consistent with hasPendingBindings and executeBindings on
        // other threads.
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
