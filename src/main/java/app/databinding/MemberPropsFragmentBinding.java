/*
 * Gives a props list screen typed access to its state container, refresh layout and list, set once
 * by the concrete subclass in that order. Four inflate overloads exist. Two take a parent and an
 * attach flag. The other two take neither and always inflate detached with no parent. All of them
 * reach inflateInternal with the same layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.core.uikit.view.UiKitRefreshLayout;
import com.core.uikit.view.statepage.MultiStateContainer;

import resource.LayoutIds;

/**
 * Views of a props list page (PropsFragment): a refreshable list under a state container.
 * MemberPropsFragmentBindingImpl is the concrete class.
 */
public abstract class MemberPropsFragmentBinding extends ViewDataBinding {
    /**
     * State container; the subclass fills it from slot 1.
     */
    @NonNull
    public final MultiStateContainer stateView;
    /**
     * Refresh layout from slot 2.
     */
    @NonNull
    public final UiKitRefreshLayout refreshView;
    /**
     * List view from slot 3.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public MemberPropsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MultiStateContainer stateView
        , UiKitRefreshLayout refreshView
        , RecyclerView recyclerView
        ) {
        // Local field count 0 comes from the concrete class, which observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.stateView = stateView;
        this.refreshView = refreshView;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public static MemberPropsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Default component, null unless the app set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPropsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true the root is added to parent, but the binding still wraps the
        // layout's root.
        return inflateInternal(inflater, LayoutIds.member_props_fragment, parent, attachToParent, component);
    }
    /**
     * For callers with no container: the root's layout_ attributes are not resolved against any
     * parent.
     */
    @NonNull
    public static MemberPropsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPropsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // null parent and false are fixed here, so the root is never attached.
        return inflateInternal(inflater, LayoutIds.member_props_fragment, null, false, component);
    }
}
