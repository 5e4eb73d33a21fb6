/*
 * Declares the thirteen views of the dialog_video_full_screen layout as public final fields, so
 * callers reach them without findViewById. A concrete subclass finds the views and passes them to
 * the constructor, which stores each one once. The static inflate methods load the layout through
 * the data-binding runtime, which builds the concrete binding for that layout and returns it typed
 * as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitLoadingView;
import com.core.uikit.view.UiKitSVGAImageView;
import com.core.uikit.view.room.UiKitAvatarView;

import resource.LayoutIds;

/**
 * Views of the full-screen incoming video call pop-up (VideoFullScreenDialog).
 * DialogVideoFullScreenBindingImpl is the concrete class.
 */
public abstract class DialogVideoFullScreenBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and never replaced, so a held reference stays the same view
     * for the binding's lifetime.
     */
    @NonNull
    public final ImageView ivAvatarBg;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final UiKitAvatarView sivAnchorAvatar;
    @NonNull
    public final ImageView ivSvipBadge;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvNation;
    @NonNull
    public final FrameLayout layoutMatch;
    @NonNull
    public final UiKitSVGAImageView svgaMatch;
    @NonNull
    public final TextView tvMatchTitle;
    /**
     * Typed only as View, so a caller needing a specific widget type must cast it.
     */
    @NonNull
    public final View viewRipple;
    @NonNull
    public final UiKitSVGAImageView svgaVideoCall;
    @NonNull
    public final ImageView ivFreeTag;
    @NonNull
    public final UiKitLoadingView loadingView;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public DialogVideoFullScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivAvatarBg
        , ImageView ivClose
        , UiKitAvatarView sivAnchorAvatar
        , ImageView ivSvipBadge
        , TextView tvNickname
        , TextView tvNation
        , FrameLayout layoutMatch
        , UiKitSVGAImageView svgaMatch
        , TextView tvMatchTitle
        , View viewRipple
        , UiKitSVGAImageView svgaVideoCall
        , ImageView ivFreeTag
        , UiKitLoadingView loadingView
        ) {
        // ViewDataBinding uses the local field count to size its tracking of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatarBg = ivAvatarBg;
        this.ivClose = ivClose;
        this.sivAnchorAvatar = sivAnchorAvatar;
        this.ivSvipBadge = ivSvipBadge;
        this.tvNickname = tvNickname;
        this.tvNation = tvNation;
        this.layoutMatch = layoutMatch;
        this.svgaMatch = svgaMatch;
        this.tvMatchTitle = tvMatchTitle;
        this.viewRipple = viewRipple;
        this.svgaVideoCall = svgaVideoCall;
        this.ivFreeTag = ivFreeTag;
        this.loadingView = loadingView;
    }
    @NonNull
    public static DialogVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default component, which stays null unless the app set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates into parent, attaching only when attachToParent is true, then
        // binds the result; the returned object is the concrete subclass.
        return inflateInternal(inflater, LayoutIds.dialog_video_full_screen, parent, attachToParent, component);
    }
}
