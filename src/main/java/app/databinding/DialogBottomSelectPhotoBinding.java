/*
 * Ties the three option views of the photo source sheet to fields. inflate builds the view tree,
 * and then bind looks up each child by id inside the root. The binding is built only when all
 * three are found; otherwise bind throws a NullPointerException naming the first missing id. The
 * root view must be a LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.oioilive.R;

/**
 * View binding for dialog_bottom_select_photo (the photo source sheet: gallery, camera, cancel). Every child listed here is required.
 */
public final class DialogBottomSelectPhotoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView firstOption;
    @NonNull
    public final TextView secondOption;
    @NonNull
    public final TextView cancel;

    private DialogBottomSelectPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView firstOption, @NonNull TextView secondOption, @NonNull TextView cancel) {
        this.rootView = rootView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.cancel = cancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomSelectPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout params; adding happens
        // next, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bottom_select_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomSelectPhotoBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was not
        // found.
        int id;
        // Each break leaves this labeled block, skips the constructor call and falls through to
        // the throw below.
        missingId: {
            id = R.id.first_option;
            TextView firstOption = ViewBindings.findChildViewById(rootView, id);
            if (firstOption == null) {
                break missingId;
            }
            id = R.id.second_option;
            TextView secondOption = ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
                break missingId;
            }
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            return new DialogBottomSelectPhotoBinding((LinearLayout) rootView, firstOption, secondOption, cancel);
        }
        // getResourceName gives the package:type/entry form, so a missing second option ends the
        // message in its id/second_option entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
