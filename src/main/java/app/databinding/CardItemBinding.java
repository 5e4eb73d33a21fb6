/*
 * View-binding holder for a card item whose root is a ConstraintLayout. bind resolves the divider,
 * icon and label children in that order and builds the holder only when all three exist; otherwise
 * it throws NullPointerException naming the missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class CardItemBinding implements ViewBinding {

    public final ConstraintLayout contentLayout;

    public final View divider;

    public final ImageView icon;

    public final TextView label;

    public final ConstraintLayout rootLayout;

    /**
     * bind passes the root for both rootLayout and contentLayout, so through that path both fields
     * hold the same ConstraintLayout.
     */
    public CardItemBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, View divider,
                           ImageView icon, TextView label) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static CardItemBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even if every child is present.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = ViewIds.divider;
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView != null) {
            id = ViewIds.icon_image;
            ImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView != null) {
                id = ViewIds.label_text;
                TextView labelView = ViewBindings.findChildViewById(view, id);
                if (labelView != null) {
                    return new CardItemBinding(layout, layout, dividerView, iconView, labelView);
                }
            }
        }

        // id still holds the lookup that returned null. For example, with the icon missing it
        // equals ViewIds.icon_image, and getResourceName turns that into the name placed in the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
