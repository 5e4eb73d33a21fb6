/*
 * Binds member_notification to typed references of its title bar, two switch buttons and loading
 * view, all required. The one-argument inflate delegates with no parent; the three-argument one
 * inflates and passes the root to bind. bind looks the four children up in order and builds the
 * binding, or throws naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.core.uikit.view.UiKitLoadingView;
import com.core.uikit.view.UiKitSwitchButton;
import com.core.uikit.view.UiKitTitleBar;
import com.oioilive.R;

/**
 * View binding for member_notification (the notification switches page of the settings). Every child listed here is required.
 */
public final class MemberNotificationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final UiKitTitleBar titleBar;
    @NonNull
    public final UiKitSwitchButton switchFriendOnline;
    @NonNull
    public final UiKitSwitchButton switchVideoCall;
    @NonNull
    public final UiKitLoadingView loadingView;

    /**
     * Private, so bind is the only way to get an instance; it stores its five arguments unchanged,
     * all checked non-null by bind.
     */
    private MemberNotificationBinding(@NonNull FrameLayout rootView, @NonNull UiKitTitleBar titleBar, @NonNull UiKitSwitchButton switchFriendOnline, @NonNull UiKitSwitchButton switchVideoCall, @NonNull UiKitLoadingView loadingView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.switchFriendOnline = switchFriendOnline;
        this.switchVideoCall = switchVideoCall;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout_ attributes get no
        // LayoutParams until some parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false even when asked, because inflate with attach true would return
        // the parent rather than the root bind needs; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.member_notification, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberNotificationBinding bind(@NonNull View rootView) {
        // Holds the id of the child being looked up, so after a break it names the one that was
        // missing.
        int id;
        // A failed lookup breaks out of this labeled block to the throw below; the block ends in a
        // return, so the throw is reached only by a break.
        missingId: {
            id = R.id.title_bar;
            UiKitTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.switch_friend_online;
            UiKitSwitchButton switchFriendOnline = ViewBindings.findChildViewById(rootView, id);
            if (switchFriendOnline == null) {
                break missingId;
            }
            id = R.id.switch_video_call;
            // The lookup is generic over the declared type, so a view of another class under
            // switch_video_call throws ClassCastException here rather than the missing-view error.
            UiKitSwitchButton switchVideoCall = ViewBindings.findChildViewById(rootView, id);
            if (switchVideoCall == null) {
                break missingId;
            }
            id = R.id.loading_view;
            UiKitLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new MemberNotificationBinding((FrameLayout) rootView, titleBar, switchFriendOnline, switchVideoCall, loadingView);
        }
        // Example: if title_bar and switch_friend_online are found but switch_video_call is not,
        // id still holds R.id.switch_video_call, loading_view is never looked up, and the message
        // ends with a name of the form package:id/switch_video_call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
