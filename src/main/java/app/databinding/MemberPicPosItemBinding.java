/*
 * Wraps the root of member_pic_pos_item and declares no view fields, so a binding gives callers
 * only its root view. The inflate methods pass the layout id to the data binding library, which
 * returns the concrete subclass.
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
 * Root of the member_pic_pos_item layout (no screen reads its views yet).
 * MemberPicPosItemBindingImpl is the concrete class.
 */
public abstract class MemberPicPosItemBinding extends ViewDataBinding {
    /**
     * Only the ViewDataBinding arguments are taken, as there are no views to store.
     */
    public MemberPicPosItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static MemberPicPosItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component, null unless the app set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPicPosItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true the root is added to parent; the binding still wraps the
        // layout's root.
        return inflateInternal(inflater, LayoutIds.member_pic_pos_item, parent, attachToParent, component);
    }
}
