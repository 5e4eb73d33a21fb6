/*
 * Concrete MemberDetailBinding that resolves its views by id. The static table gives each of
 * sixteen view ids a slot from 1 to 16. The first constructor has ViewDataBinding.mapBindings fill
 * a 17-slot array from the inflated root, and the second casts fixed slots into the superclass
 * constructor, with unassigned slot 0 becoming headerLayout. Binding state is a single dirtyFlags
 * value: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.member.detail.views.MemberSubInfoView;

import res.ViewIds;

public class MemberInfoBinding extends MemberDetailBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with every bit set; the constructor's final invalidateAll replaces it with 1,
     * and executeBindings later writes 0.
     */
    public long dirtyFlags = -1L;

    // Maps each view id to its index in the bindings array
    static {
        sViewsWithIds.put(ViewIds.scroll_container, 1);
        sViewsWithIds.put(ViewIds.container_layout, 2);
        sViewsWithIds.put(ViewIds.top_container, 3);
        sViewsWithIds.put(ViewIds.level_text, 4);
        sViewsWithIds.put(ViewIds.city_text, 5);
        sViewsWithIds.put(ViewIds.tag_list, 6);
        sViewsWithIds.put(ViewIds.back_icon, 7);
        sViewsWithIds.put(ViewIds.info_layout, 8);
        sViewsWithIds.put(ViewIds.info_view_bottom, 9);
        sViewsWithIds.put(ViewIds.info_view_top, 10);
        sViewsWithIds.put(ViewIds.name_text, 11);
        sViewsWithIds.put(ViewIds.photo_list, 12);
        sViewsWithIds.put(ViewIds.gift_list, 13);
        sViewsWithIds.put(ViewIds.age_text, 14);
        sViewsWithIds.put(ViewIds.top_group, 15);
        sViewsWithIds.put(ViewIds.bottom_group, 16);
    }

    public MemberInfoBinding(DataBindingComponent component, View root) {
        // 17 is the array size: the sixteen table slots plus slot 0.
        this(component, root, ViewDataBinding.mapBindings(component, root, 17, INCLUDES, sViewsWithIds));
    }

    public MemberInfoBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[2],
                (Group) bindings[15],
                (Group) bindings[16],
                (AppCompatImageView) bindings[7],
                (LinearLayout) bindings[8],
                (RelativeLayout) bindings[0],
                (RecyclerView) bindings[6],
                (RecyclerView) bindings[12],
                (RecyclerView) bindings[13],
                (MemberSubInfoView) bindings[10],
                (MemberSubInfoView) bindings[9],
                (NestedScrollView) bindings[1],
                (TextView) bindings[11],
                (TextView) bindings[14],
                (TextView) bindings[4],
                (TextView) bindings[5]);
        // setRootTag stores this binding on the root so it can be retrieved from the view later.
        // invalidateAll comes last, so the rebind request follows full construction.
        this.headerLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No expressions are bound, so executing bindings only marks the state clean, under the
        // same lock used by hasPendingBindings and invalidateAll.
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
