/*
 * Binds the row layout follow_list_item to typed references of its nine required children,
 * checking that each exists. The inflate methods inflate the layout and hand its root to bind,
 * which looks each child up by id in a fixed order. bind either builds the binding through the
 * private constructor or throws, naming the first id it could not find. Once built, the binding
 * holds the root and all nine children as final fields, so callers can read views from it
 * directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.core.uikit.view.room.UiKitAvatarView;
import com.member.common.view.LiveHeadView;
import com.oioilive.R;

/**
 * View binding for follow_list_item (one row of the following / followers list). Every child listed here is required.
 */
public final class FollowListItemBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final UiKitAvatarView avatarView;
    @NonNull
    public final LiveHeadView liveHeadView;
    @NonNull
    public final ImageView onlineStatusIcon;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final ImageView wealthLevelIcon;
    @NonNull
    public final ImageView rankIcon;
    @NonNull
    public final TextView pledgeText;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final TextView mutualFollowButton;

    /**
     * Private, so bind is the only way to get an instance; it stores its arguments unchanged, and
     * bind passes it only views it has checked are non-null.
     */
    private FollowListItemBinding(@NonNull LinearLayout rootView, @NonNull UiKitAvatarView avatarView, @NonNull LiveHeadView liveHeadView, @NonNull ImageView onlineStatusIcon, @NonNull TextView nicknameText, @NonNull ImageView wealthLevelIcon, @NonNull ImageView rankIcon, @NonNull TextView pledgeText, @NonNull TextView followButton, @NonNull TextView mutualFollowButton) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.liveHeadView = liveHeadView;
        this.onlineStatusIcon = onlineStatusIcon;
        this.nicknameText = nicknameText;
        this.wealthLevelIcon = wealthLevelIcon;
        this.rankIcon = rankIcon;
        this.pledgeText = pledgeText;
        this.followButton = followButton;
        this.mutualFollowButton = mutualFollowButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout_ attributes get no
        // LayoutParams until some parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false even when asked, because LayoutInflater.inflate with attach
        // true returns the parent instead of the inflated root, and bind needs the root; the
        // parent still supplies the root's layout params, and the root is attached by hand below.
        View root = inflater.inflate(R.layout.follow_list_item, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FollowListItemBinding bind(@NonNull View rootView) {
        // Holds the id of the child being looked up, so after a break it names the one that was
        // missing.
        int id;
        // A failed lookup breaks out of this labeled block to the throw below; success leaves
        // through the return at its end, so the error path is reached only by a break. The label
        // and the String below share the name missingId, which Java allows because labels and
        // variables live in separate namespaces.
        missingId: {
            id = R.id.avatar_view;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself.
            UiKitAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }
            id = R.id.live_head_view;
            LiveHeadView liveHeadView = ViewBindings.findChildViewById(rootView, id);
            if (liveHeadView == null) {
                break missingId;
            }
            id = R.id.online_status_icon;
            ImageView onlineStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (onlineStatusIcon == null) {
                break missingId;
            }
            id = R.id.nickname_text;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }
            id = R.id.wealth_level_icon;
            ImageView wealthLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (wealthLevelIcon == null) {
                break missingId;
            }
            id = R.id.rank_icon;
            ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
            if (rankIcon == null) {
                break missingId;
            }
            id = R.id.pledge_text;
            TextView pledgeText = ViewBindings.findChildViewById(rootView, id);
            if (pledgeText == null) {
                break missingId;
            }
            id = R.id.follow_button;
            TextView followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }
            id = R.id.mutual_follow_button;
            TextView mutualFollowButton = ViewBindings.findChildViewById(rootView, id);
            if (mutualFollowButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FollowListItemBinding((LinearLayout) rootView, avatarView, liveHeadView, onlineStatusIcon, nicknameText, wealthLevelIcon, rankIcon, pledgeText, followButton, mutualFollowButton);
        }
        // Example: if avatar_view, live_head_view and online_status_icon are found but
        // nickname_text is not, id still holds R.id.nickname_text, the later five are never looked
        // up, and the message ends with a name of the form package:id/nickname_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
