/*
 * Resolves the required overlay child of an item_picture row and keeps it with the FrameLayout
 * root. Both inflate overloads end in bind, which returns the binding or throws
 * NullPointerException naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.oioilive.R;

/**
 * View binding for item_picture (one thumbnail of the profile's photo row). Every child listed here is required.
 */
public final class ItemPictureBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View pictureOverlay;

    private ItemPictureBinding(@NonNull FrameLayout rootView, @NonNull View pictureOverlay) {
        this.rootView = rootView;
        this.pictureOverlay = pictureOverlay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the view comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached by the inflater, so the returned root is the item itself; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPictureBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block past the return, leaving id set to the id that
        // was not found.
        missingId: {
            id = R.id.picture_overlay;
            View pictureOverlay = ViewBindings.findChildViewById(rootView, id);
            if (pictureOverlay == null) {
                break missingId;
            }
            // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
            return new ItemPictureBinding((FrameLayout) rootView, pictureOverlay);
        }
        // Turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
