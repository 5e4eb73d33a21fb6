/*
 * Abstract data-binding holder for the avatar_image layout, keeping its ShapeableImageView and
 * badge ImageView as final fields set once in the constructor. inflate passes the library's
 * default DataBindingComponent to inflateInternal, which inflates LayoutIds.avatar_image through
 * ViewDataBinding and casts the result. The binding returned for that layout must therefore extend
 * this type, or the cast throws ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import res.LayoutIds;

public abstract class AvatarImageBinding extends ViewDataBinding {

    public final ShapeableImageView imageAvatar;

    public final ImageView imageBadge;

    public AvatarImageBinding(Object component, View root, int localFieldCount,
                              ShapeableImageView imageAvatar, ImageView imageBadge) {
        // The superclass records the root view and localFieldCount, the number of observable
        // fields it tracks, before the two views are stored.
        super(component, root, localFieldCount);
        this.imageAvatar = imageAvatar;
        this.imageBadge = imageBadge;
    }

    public static AvatarImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        return inflateInternal(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AvatarImageBinding inflateInternal(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent, Object component) {
        return (AvatarImageBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.avatar_image, parent, attachToParent, component);
    }
}
