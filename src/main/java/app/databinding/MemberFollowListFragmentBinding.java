/*
 * Declares the seven views of the member_follow_list_fragment layout as public final fields, set
 * once by the constructor from a concrete subclass. Four static inflate overloads load the layout
 * through the data-binding runtime. Two take a parent and an attach flag and two inflate with no
 * parent; the overloads without a component fall back to the default one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Views of the following/followers list page (FollowListFragment): title, search row and the
 * refreshable list under a state container. MemberFollowListFragmentBindingImpl is the concrete class.
 */
public abstract class MemberFollowListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final MultiStateContainer stateContainer;
    @NonNull
    public final UiKitRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public MemberFollowListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , EditText searchInput
        , ImageView clearButton
        , TextView cancelButton
        , MultiStateContainer stateContainer
        , UiKitRefreshLayout refreshLayout
        , RecyclerView recyclerView
        ) {
        // Passes the observable field count through to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.cancelButton = cancelButton;
        this.stateContainer = stateContainer;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public static MemberFollowListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil's default component is null unless the app set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberFollowListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates into parent and attaches only when attachToParent is true, then binds the
        // result.
        return inflateInternal(inflater, LayoutIds.member_follow_list_fragment, parent, attachToParent, component);
    }
    @NonNull
    public static MemberFollowListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers with no container at hand; the root comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberFollowListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and a false attach flag mean the root has no parent layout params until it
        // is added somewhere.
        return inflateInternal(inflater, LayoutIds.member_follow_list_fragment, null, false, component);
    }
}
