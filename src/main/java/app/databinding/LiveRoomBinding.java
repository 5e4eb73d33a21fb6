/*
 * Declares typed references to sixteen views of a live room card. They are an avatar, four
 * ConstraintLayout sections, two SVGA animation views, two transparent video views, four icons,
 * two text views and a plain divider view. The inflate pair supplies the default binding component
 * and inflates the layout with inflateInternal into a non-null parent. attachToParent decides
 * whether the root is added to that parent.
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

import com.core.uikit.effect.mp4.TransparentVideoView;
import com.core.uikit.effect.mp4.mediaplayer.GiftTransparentVideoView;
import com.core.uikit.view.UiKitSVGAImageView;
import com.core.uikit.view.room.UiKitAvatarView;

import res.LayoutIds;

public abstract class LiveRoomBinding extends ViewDataBinding {
    @NonNull
    public final UiKitAvatarView avatar;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final UiKitSVGAImageView animationSvga;
    /**
     * There are two video effect views of different classes: this TransparentVideoView and the
     * GiftTransparentVideoView below.
     */
    @NonNull
    public final TransparentVideoView videoEffect;
    @NonNull
    public final GiftTransparentVideoView giftVideo;
    @NonNull
    public final ImageView iconCamera;
    @NonNull
    public final ImageView iconCup;
    @NonNull
    public final ImageView iconFlag;
    @NonNull
    public final ImageView iconMsg;
    @NonNull
    public final UiKitSVGAImageView svgEffect;
    @NonNull
    public final TextView textContent;
    @NonNull
    public final TextView textRoomId;
    /**
     * Kept as a plain View, so callers can change its visibility or background but get no
     * widget-specific methods.
     */
    @NonNull
    public final View divider;
    /**
     * Parameters follow the field order; LiveRoomImpl relies on this when casting each mapped
     * slot, and passes 0 for _localFieldCount.
     */
    public LiveRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , UiKitAvatarView avatar
        , ConstraintLayout bottomLayout
        , ConstraintLayout contentLayout
        , ConstraintLayout footerLayout
        , ConstraintLayout headerLayout
        , UiKitSVGAImageView animationSvga
        , TransparentVideoView videoEffect
        , GiftTransparentVideoView giftVideo
        , ImageView iconCamera
        , ImageView iconCup
        , ImageView iconFlag
        , ImageView iconMsg
        , UiKitSVGAImageView svgEffect
        , TextView textContent
        , TextView textRoomId
        , View divider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.animationSvga = animationSvga;
        this.videoEffect = videoEffect;
        this.giftVideo = giftVideo;
        this.iconCamera = iconCamera;
        this.iconCup = iconCup;
        this.iconFlag = iconFlag;
        this.iconMsg = iconMsg;
        this.svgEffect = svgEffect;
        this.textContent = textContent;
        this.textRoomId = textRoomId;
        this.divider = divider;
    }
    @NonNull
    public static LiveRoomBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The default component may be null if none was set globally.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveRoomBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // parent is declared non-null, so this form expects a container even when attachToParent
        // is false.
        return inflateInternal(inflater, LayoutIds.liveRoom, parent, attachToParent, component);
    }
}
