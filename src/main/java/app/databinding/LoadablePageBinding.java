/*
 * View-binding holder for the loadable_page layout, with a FrameLayout root. inflate always
 * inflates without attaching, adds the view to parent itself when asked, and hands it to bind.
 * bind looks up six children in a fixed order and builds the holder only when all are found;
 * otherwise it throws NullPointerException with the resource name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.uikit.view.UiKitLoadingView;

import res.LayoutIds;
import res.ViewIds;

public final class LoadablePageBinding implements ViewBinding {

    public final FrameLayout rootLayout;

    public final ImageView avatarImage;

    public final ImageView coverImage;

    public final UiKitLoadingView loadingView;

    public final RelativeLayout contentLayout;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    public LoadablePageBinding(FrameLayout rootLayout, ImageView avatarImage, ImageView coverImage,
                               UiKitLoadingView loadingView, RelativeLayout contentLayout, RecyclerView recyclerView,
                               TextView titleText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Fields are filled from ids whose names differ from theirs: avatarImage gets back_button,
     * coverImage gets close_button, recyclerView gets item_list and titleText gets page_title.
     */
    public static LoadablePageBinding bind(View view) {
        int id = ViewIds.back_button;
        ImageView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = ViewIds.close_button;
            ImageView cover = ViewBindings.findChildViewById(view, id);
            if (cover != null) {
                id = ViewIds.loading_view;
                UiKitLoadingView loading = ViewBindings.findChildViewById(view, id);
                if (loading != null) {
                    id = ViewIds.content_layout;
                    RelativeLayout content = ViewBindings.findChildViewById(view, id);
                    if (content != null) {
                        id = ViewIds.item_list;
                        RecyclerView list = ViewBindings.findChildViewById(view, id);
                        if (list != null) {
                            id = ViewIds.page_title;
                            TextView title = ViewBindings.findChildViewById(view, id);
                            if (title != null) {
                                // The FrameLayout cast happens only here, after all six lookups
                                // succeed, so a different root type passes every lookup and then
                                // fails with ClassCastException.
                                return new LoadablePageBinding((FrameLayout) view, avatar, cover, loading, content, list, title);
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LoadablePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for the root from
        // parent without adding it. When attachToParent is true, parent must be non-null, since
        // addView is then called on it.
        View view = inflater.inflate(LayoutIds.loadable_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
