/*
 * Binds the phone sign-in layout fragment_member_enter_phone to typed references of its ten
 * required children. inflate inflates the layout and passes its root to bind. bind looks each
 * child up by id, in the order the fields are declared, and builds the binding through the private
 * constructor only if all ten are found; otherwise it throws, naming the first missing id. Only
 * the three-argument inflate is offered, so callers always give a parent, or null, and say whether
 * to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * View binding for fragment_member_enter_phone (the phone sign-in page): top bar with back,
 * country code, phone field with its clear button, tips and Next. Every child listed here is
 * required.
 */
public final class FragmentMemberEnterPhoneBinding implements ViewBinding {
    /**
     * Private and returned only through getRoot, typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final FrameLayout layoutTopBar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvCountryCode;
    @NonNull
    public final EditText etPhoneInput;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final TextView tvPhoneTip;
    @NonNull
    public final TextView tvErrorTip;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final UiKitLoadingView loadingView;

    /**
     * Private, so bind is the only way to get an instance; it stores each of its eleven arguments
     * unchanged, all already checked non-null by bind.
     */
    private FragmentMemberEnterPhoneBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout layoutContent, @NonNull FrameLayout layoutTopBar,
            @NonNull ImageView ivBack, @NonNull TextView tvCountryCode,
            @NonNull EditText etPhoneInput, @NonNull ImageView ivClear,
            @NonNull TextView tvPhoneTip, @NonNull TextView tvErrorTip, @NonNull Button btnNext,
            @NonNull UiKitLoadingView loadingView) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.layoutTopBar = layoutTopBar;
        this.ivBack = ivBack;
        this.tvCountryCode = tvCountryCode;
        this.etPhoneInput = etPhoneInput;
        this.ivClear = ivClear;
        this.tvPhoneTip = tvPhoneTip;
        this.tvErrorTip = tvErrorTip;
        this.btnNext = btnNext;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMemberEnterPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false even when asked, because inflate with attach true would return
        // the parent, not the root bind needs; the parent still supplies the root's layout params,
        // and attaching happens by hand below.
        View root = inflater.inflate(R.layout.fragment_member_enter_phone, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMemberEnterPhoneBinding bind(@NonNull View rootView) {
        // Holds the id of the child being looked up, so after a break it names the one that was
        // missing.
        int id;
        // A failed lookup breaks out of this labeled block to the throw below; the block itself
        // ends in a return, so the throw is reached only by a break.
        missingId: {
            id = R.id.layout_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_top_bar;
            FrameLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutTopBar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_country_code;
            TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) {
                break missingId;
            }

            id = R.id.et_phone_input;
            // The lookup is generic over the declared type, so a view of another class under
            // et_phone_input throws ClassCastException at this assignment rather than being
            // reported as missing.
            EditText etPhoneInput = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneInput == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.tv_phone_tip;
            TextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip == null) {
                break missingId;
            }

            id = R.id.tv_error_tip;
            TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTip == null) {
                break missingId;
            }

            id = R.id.btn_next;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.loading_view;
            UiKitLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentMemberEnterPhoneBinding((FrameLayout) rootView, layoutContent,
                    layoutTopBar, ivBack, tvCountryCode, etPhoneInput, ivClear, tvPhoneTip,
                    tvErrorTip, btnNext, loadingView);
        }
        // Example: if the first seven children are found but tv_error_tip is not, id still holds
        // R.id.tv_error_tip, btn_next and loading_view are never looked up, and the message ends
        // with a name of the form package:id/tv_error_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
