/*
 * Looks up the seven child views of the search_bar layout by ID and holds them together with the
 * ConstraintLayout root, using plain view binding with no data binding state. inflate creates the
 * tree and hands it to bind. bind fails with the name of the first missing view rather than
 * returning a partly filled object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.core.uikit.view.UiKitLoadingView;
import com.core.uikit.view.stateview.StateTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

public final class SearchBarBinding implements ViewBinding {
    /**
     * The root of the inflated tree; bind casts the given view to ConstraintLayout, so any other
     * root type throws ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final Guideline guideline;

    public final ImageButton searchBarClose;

    public final EditText searchBarInput;

    public final View searchBarLine;

    public final StateTextView searchBarLoadingTip;

    public final TextView searchBarTip;

    public final UiKitLoadingView searchBarUiKitLoading;

    public SearchBarBinding(ConstraintLayout rootView, Guideline guideline,
            ImageButton searchBarClose, EditText searchBarInput,
            View searchBarLine, StateTextView searchBarLoadingTip,
            TextView searchBarTip, UiKitLoadingView searchBarUiKitLoading) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.searchBarClose = searchBarClose;
        this.searchBarInput = searchBarInput;
        this.searchBarLine = searchBarLine;
        this.searchBarLoadingTip = searchBarLoadingTip;
        this.searchBarTip = searchBarTip;
        this.searchBarUiKitLoading = searchBarUiKitLoading;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but without attaching lets the inflater build layout
        // parameters from the parent. It still returns the inflated view itself rather than the
        // parent, which bind then casts.
        View root = inflater.inflate(LayoutIds.search_bar, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchBarBinding bind(View rootView) {
        // The first required child that is missing is reported by its resource name.
        int id;
        missingId: {
            // Each step assigns id before its lookup, so after any break the variable names
            // exactly the view that was not found. ViewBindings.findChildViewById searches the
            // root's descendants, not the root itself.
            id = ViewIds.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ViewIds.searchBarClose;
            ImageButton searchBarClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (searchBarClose == null) {
                break missingId;
            }

            id = ViewIds.searchBarInput;
            EditText searchBarInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchBarInput == null) {
                break missingId;
            }

            id = ViewIds.searchBarLine;
            // This lookup keeps the plain View type, so any kind of view with this ID is accepted;
            // the other lookups throw ClassCastException when the found view is of another type.
            View searchBarLine = ViewBindings.findChildViewById(rootView, id);
            if (searchBarLine == null) {
                break missingId;
            }

            id = ViewIds.searchBarLoadingTip;
            StateTextView searchBarLoadingTip = (StateTextView) ViewBindings.findChildViewById(rootView, id);
            if (searchBarLoadingTip == null) {
                break missingId;
            }

            id = ViewIds.searchBarTip;
            TextView searchBarTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (searchBarTip == null) {
                break missingId;
            }

            id = ViewIds.searchBarUiKitLoading;
            UiKitLoadingView searchBarUiKitLoading = (UiKitLoadingView) ViewBindings.findChildViewById(rootView, id);
            if (searchBarUiKitLoading == null) {
                break missingId;
            }

            return new SearchBarBinding((ConstraintLayout) rootView, guideline, searchBarClose,
                    searchBarInput, searchBarLine, searchBarLoadingTip, searchBarTip,
                    searchBarUiKitLoading);
        }
        // getResourceName returns the full name in the form package:id/entry; an ID with no
        // resource throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
