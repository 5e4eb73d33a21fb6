/*
 * Ties the placeholder layout's five child views to typed fields. bind looks up each view by its
 * id under the given root. It builds the binding only when all five are found; otherwise it throws
 * with the name of the first missing id.
 */
package ja;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oioilive.R;

/** View binding for uikit_placeholder_view (inflated into UiKitPlaceholderView, the root here). */
public final class PlaceholderBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout placeholderContainer;
    @NonNull
    public final ImageView placeholderImage;
    @NonNull
    public final TextView placeholderTitle;
    @NonNull
    public final TextView placeholderDescription;
    @NonNull
    public final Button placeholderButton;

    /**
     * Private: instances come only from bind, after every view has been found.
     */
    private PlaceholderBinding(@NonNull View rootView, @NonNull LinearLayout placeholderContainer,
            @NonNull ImageView placeholderImage, @NonNull TextView placeholderTitle,
            @NonNull TextView placeholderDescription, @NonNull Button placeholderButton) {
        this.rootView = rootView;
        this.placeholderContainer = placeholderContainer;
        this.placeholderImage = placeholderImage;
        this.placeholderTitle = placeholderTitle;
        this.placeholderDescription = placeholderDescription;
        this.placeholderButton = placeholderButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException instead of returning null when the layout lacks a view.
     */
    @NonNull
    public static PlaceholderBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        // Any null lookup breaks out of this labelled block and skips the return, so the code
        // falls through to the error below.
        missingId: {
            id = R.id.placeholder_container;
            LinearLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
            if (placeholderContainer == null) break missingId;
            id = R.id.placeholder_image;
            ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
            if (placeholderImage == null) break missingId;
            id = R.id.placeholder_title;
            TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
            if (placeholderTitle == null) break missingId;
            id = R.id.placeholder_description;
            TextView placeholderDescription = ViewBindings.findChildViewById(rootView, id);
            if (placeholderDescription == null) break missingId;
            id = R.id.placeholder_button;
            Button placeholderButton = ViewBindings.findChildViewById(rootView, id);
            if (placeholderButton == null) break missingId;
            return new PlaceholderBinding(rootView, placeholderContainer, placeholderImage,
                    placeholderTitle, placeholderDescription, placeholderButton);
        }
        // Turns the numeric id into its resource name, so the message names the view that is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
