/*
 * Holds typed references to the views of one member_edit_info_item_gallary_layout cell: the
 * picture, three icons, the main-picture label and the review-status block. A concrete subclass
 * passes the views to the constructor in its parameter order. inflate loads the layout through
 * ViewDataBinding.inflateInternal, so the object returned is whatever binding the data-binding
 * mapper builds for that layout, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.stateview.StateConstraintLayout;
import com.core.uikit.view.stateview.StateTextView;
import com.google.android.material.imageview.ShapeableImageView;

import res.LayoutIds;

/**
 * One cell of the profile picture gallery: the picture, its action icon, the main-picture label
 * and the avatar review status. StateContentBinding is the concrete class.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {
    /**
     * This is a ConstraintLayout Group, so setting its visibility shows or hides all the views it
     * references together.
     */
    @NonNull
    public final Group avatarStatusView;
    @NonNull
    public final ShapeableImageView ivPicture;
    @NonNull
    public final ImageView ivAction;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final ImageView ivThird;
    @NonNull
    public final StateConstraintLayout rootLayout;
    @NonNull
    public final StateTextView mainPictureLabel;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final View statusBackground;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public ViewDataBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Group avatarStatusView
        , ShapeableImageView ivPicture
        , ImageView ivAction
        , ImageView ivSecond
        , ImageView ivThird
        , StateConstraintLayout rootLayout
        , StateTextView mainPictureLabel
        , TextView tvStatus
        , View statusBackground
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarStatusView = avatarStatusView;
        this.ivPicture = ivPicture;
        this.ivAction = ivAction;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.rootLayout = rootLayout;
        this.mainPictureLabel = mainPictureLabel;
        this.tvStatus = tvStatus;
        this.statusBackground = statusBackground;
    }
    @NonNull
    public static ViewDataBindingBase inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default DataBindingComponent, which is null unless the app installed one
        // through DataBindingUtil.setDefaultComponent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewDataBindingBase inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is false, the parent only supplies layout params, and the caller has
        // to add the returned root view itself.
        return inflateInternal(inflater, LayoutIds.member_edit_info_item_gallary_layout, parent, attachToParent, component);
    }
}
