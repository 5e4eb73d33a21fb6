/*
 * Binds fragment_ui_kit_media_selector to a binding that holds only its root, since no child view
 * is looked up; inflate inflates the layout and hands the root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oioilive.R;

/** View binding for fragment_ui_kit_media_selector (UiKitMediaSelectorFragment's page). */
public final class FragmentUiKitMediaSelectorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentUiKitMediaSelectorBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUiKitMediaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUiKitMediaSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so the root, not the parent, comes back; the parent still
        // supplies layout params, and the root is attached below when asked, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_ui_kit_media_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUiKitMediaSelectorBinding bind(@NonNull View rootView) {
        // With no child lookups, this is the only check bind makes; a null root fails here with
        // the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new FragmentUiKitMediaSelectorBinding((FrameLayout) rootView);
    }
}
