/*
 * Binds a layout made of a ConstraintLayout root and a ProgressBar using plain view binding, with
 * no data-binding machinery. inflate inflates the layout detached, adds the root to parent itself
 * when attachToParent is true, then hands the root to bind. bind looks up the progress bar by id
 * and builds the binding, throwing if that view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ProgressLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * The second parameter is stored as progressBar.
     */
    public ProgressLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar root) {
        this.rootView = rootView;
        this.progressBar = root;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets parent's layout params but is not attached during inflation; when
        // attachToParent is set, the next step adds it.
        View root = inflater.inflate(LayoutIds.progressLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ProgressLayoutBinding bind(@NonNull View rootView) {
        final int id;
        id = ViewIds.progressBar;
        // findChildViewById searches rootView's children and returns null rather than throwing
        // when the id is absent.
        ProgressBar root = ViewBindings.findChildViewById(rootView, id);
        if (root == null) {
            // getResourceName yields the id's full package:type/name form, so the exception
            // message names the missing view.
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ProgressLayoutBinding((ConstraintLayout) rootView, root);
    }
}
