/*
 * Holds the one picture view of a grid cell in a moment card. inflate builds the layout and wraps
 * its root in a binding whose constructor finds ivPicture by id.
 */
package qd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oioilive.R;

/** View binding for moment_item_picture (one picture of a moment card's grid). */
public final class MomentItemPictureBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ImageView ivPicture;

    private MomentItemPictureBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        ivPicture = rootView.findViewById(R.id.iv_picture);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentItemPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, so the parent provides layout params; the root is added only when
        // attachToParent is true and parent is not null.
        View root = inflater.inflate(R.layout.moment_item_picture, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // There is no separate bind method here, so the FrameLayout cast of the root happens at
        // this point.
        return new MomentItemPictureBinding((FrameLayout) root);
    }
}
