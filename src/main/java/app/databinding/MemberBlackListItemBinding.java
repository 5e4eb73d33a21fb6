/*
 * Declares the three views of the member_black_list_item layout as public final fields. The
 * concrete subclass finds them and passes them up in constructor order. The static inflate methods
 * load the layout through the data-binding runtime and return that subclass typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resource.LayoutIds;

/**
 * Views of a black-list row (blacklist.BlackListAdapter): avatar, nickname and the remove button.
 * MemberBlackListItemBindingImpl is the concrete class.
 */
public abstract class MemberBlackListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView removeButton;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public MemberBlackListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarImage
        , TextView nicknameText
        , TextView removeButton
        ) {
        // The count passed here tells ViewDataBinding how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.removeButton = removeButton;
    }
    @NonNull
    public static MemberBlackListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Falls back to DataBindingUtil's default component, null unless the app set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberBlackListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // attachToParent decides whether the inflated row is added to parent.
        return inflateInternal(inflater, LayoutIds.member_black_list_item, parent, attachToParent, component);
    }
}
