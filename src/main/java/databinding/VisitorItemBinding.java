/*
 * Holds typed references to the seven required children of the visitor_list_item layout, one card
 * of the visitors grid, under a FrameLayout root. Both inflate overloads end in bind, which looks
 * the children up in field order. The binding is constructed only once all seven are found. The
 * first one not found ends the lookup with a NullPointerException naming its resource id.
 * onlineIndicator is typed as a plain View, so any view with that id satisfies it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.oioilive.R;

/**
 * View binding for visitor_list_item (one card of the recent visitors grid). Every child listed here is required.
 */
public final class VisitorItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ImageView vipBadge;
    @NonNull
    public final View onlineIndicator;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView nationText;
    @NonNull
    public final ImageView visitIcon;
    @NonNull
    public final TextView visitNumText;

    private VisitorItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatarView, @NonNull ImageView vipBadge, @NonNull View onlineIndicator, @NonNull TextView nicknameText, @NonNull TextView nationText, @NonNull ImageView visitIcon, @NonNull TextView visitNumText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.vipBadge = vipBadge;
        this.onlineIndicator = onlineIndicator;
        this.nicknameText = nicknameText;
        this.nationText = nationText;
        this.visitIcon = visitIcon;
        this.visitNumText = visitNumText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VisitorItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the inflater has no parent from which to build
        // the root's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VisitorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root comes back for bind; attaching is done
        // below only when asked.
        View root = inflater.inflate(R.layout.visitor_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VisitorItemBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it naming the missing child. The
        // return is reached only when all seven lookups succeed.
        missingId: {
            id = R.id.avatar_view;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }
            id = R.id.vip_badge;
            ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
            if (vipBadge == null) {
                break missingId;
            }
            id = R.id.online_indicator;
            View onlineIndicator = ViewBindings.findChildViewById(rootView, id);
            if (onlineIndicator == null) {
                break missingId;
            }
            id = R.id.nickname_text;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }
            id = R.id.nation_text;
            TextView nationText = ViewBindings.findChildViewById(rootView, id);
            if (nationText == null) {
                break missingId;
            }
            id = R.id.visit_icon;
            ImageView visitIcon = ViewBindings.findChildViewById(rootView, id);
            if (visitIcon == null) {
                break missingId;
            }
            id = R.id.visit_num_text;
            TextView visitNumText = ViewBindings.findChildViewById(rootView, id);
            if (visitNumText == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new VisitorItemBinding((FrameLayout) rootView, avatarView, vipBadge, onlineIndicator, nicknameText, nationText, visitIcon, visitNumText);
        }
        // getResourceName turns the failing int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
