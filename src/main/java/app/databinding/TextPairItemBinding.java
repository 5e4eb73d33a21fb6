/*
 * View-binding holder for the text_pair_item layout with a LinearLayout root. inflate inflates
 * without attaching, optionally adds the view to parent, and calls bind. bind looks up title_text
 * and then content_text, and stores the root as both rootLayout and containerLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class TextPairItemBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public final LinearLayout containerLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public TextPairItemBinding(LinearLayout rootLayout, LinearLayout containerLayout, TextView titleText,
                               TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static TextPairItemBinding bind(View view) {
        // The cast precedes the lookups, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing child is reported.
        LinearLayout layout = (LinearLayout) view;
        int id = ViewIds.title_text;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ViewIds.content_text;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                return new TextPairItemBinding(layout, layout, title, subtitle);
            }
        }

        // id holds the id whose lookup failed: if content_text is absent, the message names
        // content_text even though title_text was found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TextPairItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.text_pair_item, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
