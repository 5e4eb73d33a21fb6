/*
 * Exposes the preview image and name text of a game cell as final typed fields, set once by the
 * concrete subclass that matched them to the layout; callers get an instance through the static
 * inflate methods.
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
 * Views of a game cell (MemberGameListAdapter): preview picture and name.
 * MemberGameListItemBindingImpl is the concrete class.
 */
public abstract class MemberGameListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final TextView nameText;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public MemberGameListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView previewImage
        , TextView nameText
        ) {
        // The concrete class passes 0 here because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.previewImage = previewImage;
        this.nameText = nameText;
    }
    /**
     * Passing the list as parent with attachToParent false resolves the cell's layout_ attributes
     * without adding it; the default component is null unless the app set one.
     */
    @NonNull
    public static MemberGameListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberGameListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal returns whichever binding the library maps to this layout id; component
        // may be null.
        return inflateInternal(inflater, LayoutIds.member_game_list_item, parent, attachToParent, component);
    }
}
