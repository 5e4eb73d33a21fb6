/*
 * Holds typed references to the eight child views of the member_verify_code layout, under a
 * FrameLayout root. inflate builds the view tree and hands its root to bind. bind looks each child
 * up by id in a fixed order and constructs the binding only once all eight are found. The first
 * child not found stops the lookup and is reported as a NullPointerException naming its resource
 * id, so a caller never gets a partly filled binding. The fields are final and set once by the
 * private constructor, so bind is the one way a binding gets made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.uikit.view.UiKitLoadingView;
import com.oioilive.R;
import com.quararo.login.captcha.view.SecureCodeEditText;

/**
 * View binding for member_verify_code (the verify-code page). Every child listed here is required.
 */
public final class MemberVerifyCodeBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, as the ViewBinding contract expects.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView tipsTv;
    @NonNull
    public final SecureCodeEditText codeInput;
    @NonNull
    public final TextView sendHintTv;
    @NonNull
    public final TextView errorHintTv;
    @NonNull
    public final TextView resendButton;
    @NonNull
    public final UiKitLoadingView loadingView;

    private MemberVerifyCodeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout rootLayout,
            @NonNull ImageView backButton, @NonNull TextView tipsTv,
            @NonNull SecureCodeEditText codeInput, @NonNull TextView sendHintTv,
            @NonNull TextView errorHintTv, @NonNull TextView resendButton,
            @NonNull UiKitLoadingView loadingView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.tipsTv = tipsTv;
        this.codeInput = codeInput;
        this.sendHintTv = sendHintTv;
        this.errorHintTv = errorHintTv;
        this.resendButton = resendButton;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it. attachToRoot is
        // false because with true the inflater would return the parent instead of the layout's
        // root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.member_verify_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberVerifyCodeBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so when a break leaves the block, id still holds
        // the child that was missing. The return inside the block is reached only when all eight
        // lookups succeed.
        missingId: {
            id = R.id.root_layout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.tips_tv;
            TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
            if (tipsTv == null) {
                break missingId;
            }

            id = R.id.code_input;
            SecureCodeEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.send_hint_tv;
            TextView sendHintTv = ViewBindings.findChildViewById(rootView, id);
            if (sendHintTv == null) {
                break missingId;
            }

            id = R.id.error_hint_tv;
            TextView errorHintTv = ViewBindings.findChildViewById(rootView, id);
            if (errorHintTv == null) {
                break missingId;
            }

            id = R.id.resend_button;
            TextView resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) {
                break missingId;
            }

            id = R.id.loading_view;
            UiKitLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new MemberVerifyCodeBinding((FrameLayout) rootView, rootLayout, backButton,
                    tipsTv, codeInput, sendHintTv, errorHintTv, resendButton, loadingView);
        }
        // getResourceName gives the full resource name of the failing id, so the message says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
