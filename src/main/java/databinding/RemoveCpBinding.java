/*
 * Holds typed references to the four required children of the member_remove_cp layout under a
 * FrameLayout root. inflate builds the tree and hands the root to bind, which looks the children
 * up in a fixed order. The binding is constructed only once all four are found. The first one not
 * found ends the lookup with a NullPointerException naming its resource id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.core.uikit.view.UiKitLoadingView;
import com.oioilive.R;

/**
 * View binding for member_remove_cp (BottomRemoveCpDialog). Every child listed here is required.
 */
public final class RemoveCpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView relieveButton;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final UiKitLoadingView loadingView;

    private RemoveCpBinding(@NonNull FrameLayout rootView, @NonNull TextView contentText, @NonNull TextView relieveButton, @NonNull TextView cancelButton, @NonNull UiKitLoadingView loadingView) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.relieveButton = relieveButton;
        this.cancelButton = cancelButton;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemoveCpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root returns for bind. The parent only
        // supplies layout params, and attaching is done below when asked.
        View root = inflater.inflate(R.layout.member_remove_cp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoveCpBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the missing child. For example, if
        // cancel_button is absent, content_text and relieve_button were already found and the
        // message names cancel_button.
        missingId: {
            id = R.id.content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }
            id = R.id.relieve_button;
            TextView relieveButton = ViewBindings.findChildViewById(rootView, id);
            if (relieveButton == null) {
                break missingId;
            }
            id = R.id.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.loading_view;
            UiKitLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new RemoveCpBinding((FrameLayout) rootView, contentText, relieveButton, cancelButton, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
