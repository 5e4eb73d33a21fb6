/*
 * Gives the visitor list screen typed access to nine views, set once in a fixed order by the
 * concrete subclass: back button, state container, refresh layout, list, mask view, unlock row,
 * lock icon, tip text and unlock-all text. The fields are final and typed as narrowly as the
 * subclass casts them. Some stay as plain View or LinearLayout, so only those types' calls apply
 * without a further cast. Four inflate overloads lead to the same layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.core.uikit.view.UiKitRefreshLayout;
import com.core.uikit.view.statepage.MultiStateContainer;

import resource.LayoutIds;

/**
 * Views of the recent-visitors page (VisitorListFragment): the visitor grid, the mask over it and
 * the unlock buttons. MemberVisitorListFragmentBindingImpl is the concrete class.
 */
public abstract class MemberVisitorListFragmentBinding extends ViewDataBinding {
    /**
     * Back control is an ImageView, so a click listener goes on the image itself.
     */
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final MultiStateContainer stateView;
    @NonNull
    public final UiKitRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Declared as plain View: visibility, clicks and background need no cast, anything more
     * specific does.
     */
    @NonNull
    public final View unlockMask;
    /**
     * Typed LinearLayout, so it groups the lock icon and tip text and takes its own click listener
     * as a container.
     */
    @NonNull
    public final LinearLayout btnUnlock;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    public final TextView tvUnlockTip;
    /**
     * A TextView, not a Button; any click handling is set on it directly.
     */
    @NonNull
    public final TextView btnUnlockAll;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public MemberVisitorListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnBack
        , MultiStateContainer stateView
        , UiKitRefreshLayout refreshLayout
        , RecyclerView recyclerView
        , View unlockMask
        , LinearLayout btnUnlock
        , ImageView ivLock
        , TextView tvUnlockTip
        , TextView btnUnlockAll
        ) {
        // The concrete class passes 0 local fields, as it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.stateView = stateView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.unlockMask = unlockMask;
        this.btnUnlock = btnUnlock;
        this.ivLock = ivLock;
        this.tvUnlockTip = tvUnlockTip;
        this.btnUnlockAll = btnUnlockAll;
    }
    @NonNull
    public static MemberVisitorListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component, null unless the app set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberVisitorListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true the root is added to parent; the returned binding still wraps
        // the layout's root.
        return inflateInternal(inflater, LayoutIds.member_visitor_list_fragment, parent, attachToParent, component);
    }
    @NonNull
    public static MemberVisitorListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers with no container: inflates detached, so the root's layout_ attributes are
        // not resolved against a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberVisitorListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Fixes parent to null and attachToParent to false; component may be null.
        return inflateInternal(inflater, LayoutIds.member_visitor_list_fragment, null, false, component);
    }
}
