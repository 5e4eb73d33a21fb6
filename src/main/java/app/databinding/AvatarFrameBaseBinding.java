/*
 * Holds typed references to the six views of the avatar_frame layout and builds instances by
 * inflating that layout through the data binding library. Because the class is abstract,
 * inflateInternal returns the concrete subclass the library maps to the layout, and that subclass
 * passes the views it found into the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitSVGAImageView;
import com.google.android.material.imageview.ShapeableImageView;

import res.LayoutIds;

public abstract class AvatarFrameBaseBinding extends ViewDataBinding {

    public final ConstraintLayout root;

    public final ShapeableImageView avatarImage;

    public final ImageView coverImage;

    public final ImageView frameImage;

    public final ShapeableImageView badgeImage;

    public final UiKitSVGAImageView svgaEffect;

    public AvatarFrameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout root, ShapeableImageView avatarImage, ImageView coverImage,
            ImageView frameImage, ShapeableImageView badgeImage, UiKitSVGAImageView svgaEffect) {
        // ViewDataBinding uses _localFieldCount to size its array of observed variables; the views
        // below are stored as passed, with no null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.frameImage = frameImage;
        this.badgeImage = badgeImage;
        this.svgaEffect = svgaEffect;
    }

    public static AvatarFrameBaseBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil.setDefaultComponent last stored, and
        // it may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AvatarFrameBaseBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AvatarFrameBaseBinding>inflateInternal(inflater, LayoutIds.avatar_frame, root, attachToRoot, component);
    }
}
