/*
 * Looks up the views of one moment card once and keeps them as fields, so an adapter reads them
 * without searching again. inflate creates the layout and hands its root to bind, which wraps it
 * in a new binding. The binding's constructor then resolves every view by id under that root.
 */
package qd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.core.uikit.view.room.UiKitAvatarView;
import com.core.uikit.view.stateview.StateConstraintLayout;
import com.member.common.view.SampleCoverVideo;
import com.oioilive.R;
import com.opensource.svgaplayer.SVGAImageView;

/** View binding for moment_item (one card of a moment list). */
public final class MomentItemBinding implements ViewBinding {
    /**
     * The card's top-level view, returned by getRoot; every public field below is found beneath
     * it.
     */
    @NonNull private final FrameLayout rootView;
    @NonNull public final ConstraintLayout clContent;
    @NonNull public final UiKitAvatarView ivAvatar;
    @NonNull public final TextView tvNickname;
    @NonNull public final ImageView ivVip;
    @NonNull public final LinearLayout llOnline;
    @NonNull public final View viewOnlineDot;
    @NonNull public final TextView tvCountry;
    @NonNull public final Group groupMember;
    @NonNull public final TextView tvFollow;
    @NonNull public final StateConstraintLayout layoutChat;
    @NonNull public final ImageView ivChat;
    @NonNull public final TextView tvChatDesc;
    @NonNull public final TextView tvContent;
    @NonNull public final TextView tvExpand;
    @NonNull public final FrameLayout flMedia;
    @NonNull public final RecyclerView rvPicture;
    @NonNull public final FrameLayout flVideo;
    @NonNull public final SampleCoverVideo videoPlayer;
    @NonNull public final View viewVideoPreview;
    @NonNull public final TextView tvTime;
    @NonNull public final LinearLayout layoutCommentDetail;
    @NonNull public final ImageView ivLike;
    @NonNull public final TextView tvLikeCount;
    @NonNull public final ImageView ivComment;
    @NonNull public final TextView tvCommentCount;
    @NonNull public final SVGAImageView svgaLike;

    /**
     * Private, so a binding is made only through inflate or bind, and both pass the card's root
     * view.
     */
    private MomentItemBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under rootView, so views nested inside clContent or
        // other containers are found as well.
        clContent = rootView.findViewById(R.id.cl_content);
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        tvNickname = rootView.findViewById(R.id.tv_nickname);
        ivVip = rootView.findViewById(R.id.iv_vip);
        llOnline = rootView.findViewById(R.id.ll_online);
        viewOnlineDot = rootView.findViewById(R.id.view_online_dot);
        tvCountry = rootView.findViewById(R.id.tv_country);
        groupMember = rootView.findViewById(R.id.group_member);
        tvFollow = rootView.findViewById(R.id.tv_follow);
        layoutChat = rootView.findViewById(R.id.layout_chat);
        ivChat = rootView.findViewById(R.id.iv_chat);
        tvChatDesc = rootView.findViewById(R.id.tv_chat_desc);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvExpand = rootView.findViewById(R.id.tv_expand);
        flMedia = rootView.findViewById(R.id.fl_media);
        rvPicture = rootView.findViewById(R.id.rv_picture);
        flVideo = rootView.findViewById(R.id.fl_video);
        videoPlayer = rootView.findViewById(R.id.video_player);
        viewVideoPreview = rootView.findViewById(R.id.view_video_preview);
        tvTime = rootView.findViewById(R.id.tv_time);
        layoutCommentDetail = rootView.findViewById(R.id.layout_comment_detail);
        ivLike = rootView.findViewById(R.id.iv_like);
        tvLikeCount = rootView.findViewById(R.id.tv_like_count);
        ivComment = rootView.findViewById(R.id.iv_comment);
        tvCommentCount = rootView.findViewById(R.id.tv_comment_count);
        svgaLike = rootView.findViewById(R.id.svga_like);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * For example, inflate(inflater, recyclerView, false) returns a binding whose root carries
     * recyclerView's layout params but has no parent yet.
     */
    @NonNull
    public static MomentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, so the parent supplies layout params while the
        // attachToParent flag alone decides whether the root is added; RecyclerView attaches item
        // views itself.
        View root = inflater.inflate(R.layout.moment_item, parent, false);
        // With a null parent the view is never added, even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentItemBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root to be a FrameLayout; any other view type throws
        // ClassCastException here.
        return new MomentItemBinding((FrameLayout) rootView);
    }
}
