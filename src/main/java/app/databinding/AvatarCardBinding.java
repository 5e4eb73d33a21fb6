/*
 * Holds typed references to the three views of the avatar card layout: a ConstraintLayout
 * container, a shaped face image and a frame image. The three-argument inflate supplies the
 * default binding component and calls the four-argument form, which inflates the layout through
 * ViewDataBinding.inflateInternal and returns the binding created for it as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import res.LayoutIds;

public abstract class AvatarCardBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ShapeableImageView faceImage;
    @NonNull
    public final ImageView frameImage;
    /**
     * The fields are final and non-null, so every view must be handed in here at construction;
     * _localFieldCount goes to ViewDataBinding to size its tracking of observed fields.
     */
    public AvatarCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , ShapeableImageView faceImage
        , ImageView frameImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.faceImage = faceImage;
        this.frameImage = frameImage;
    }
    /**
     * parent is non-null here; attachToParent decides whether the inflated root is added to it.
     */
    @NonNull
    public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // getDefaultComponent returns whatever component was set globally, which may be null if
        // none was set.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, LayoutIds.avatarCard, parent, attachToParent, component);
    }
}
