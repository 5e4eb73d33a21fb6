/*
 * Wraps only the root of member_video_play_list_fragment, with no view fields. Callers get it
 * through the two inflate overloads, which pass the layout id to the data binding library and
 * receive the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resource.LayoutIds;

/**
 * Root of the member_video_play_list_fragment layout (its page, MemberVideoPlayListFragment, is not
 * written yet). MemberVideoPlayListFragmentBindingImpl is the concrete class.
 */
public abstract class MemberVideoPlayListFragmentBinding extends ViewDataBinding {
    /**
     * Takes just the ViewDataBinding arguments; there are no views to store.
     */
    public MemberVideoPlayListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static MemberVideoPlayListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component, null unless the app set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberVideoPlayListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true the root joins parent; the binding still wraps the layout's
        // root.
        return inflateInternal(inflater, LayoutIds.member_video_play_list_fragment, parent, attachToParent, component);
    }
}
