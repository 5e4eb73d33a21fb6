/*
 * Holds typed references to the views of the dialog_video_pop_top layout used by the video pop-up.
 * A concrete subclass passes the views to the constructor in its parameter order, and the final
 * fields keep them for callers. inflate loads the layout through ViewDataBinding.inflateInternal.
 * The object returned is whatever binding the data-binding mapper builds for that layout, cast to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.room.UiKitAvatarView;

import res.LayoutIds;

/**
 * Views of the video pop-up shown at the top of the screen: avatar, nickname, info line, call
 * button and status icon. AvatarCardBinding2 is the concrete class.
 */
public abstract class VideoPopTopViewBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView ivCall;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final UiKitAvatarView ivHead;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvInfo;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public VideoPopTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageView ivCall
        , ImageView ivStatus
        , UiKitAvatarView ivHead
        , TextView tvNickname
        , TextView tvInfo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivCall = ivCall;
        this.ivStatus = ivStatus;
        this.ivHead = ivHead;
        this.tvNickname = tvNickname;
        this.tvInfo = tvInfo;
    }
    @NonNull
    public static VideoPopTopViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the process-wide default DataBindingComponent, which stays null unless the app
        // installs one with DataBindingUtil.setDefaultComponent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VideoPopTopViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is false, parent only supplies layout params, and the caller must
        // add the returned root view itself.
        return inflateInternal(inflater, LayoutIds.dialog_video_pop_top, parent, attachToParent, component);
    }
}
