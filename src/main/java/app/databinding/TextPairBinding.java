/*
 * View-binding holder for the text_pair layout, whose root is itself a TextView. bind stores that
 * one view as both rootView and secondText; inflate inflates without attaching, optionally adds
 * the view to parent, then binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class TextPairBinding implements ViewBinding {

    public final TextView rootView;

    public final TextView secondText;

    public TextPairBinding(TextView rootView, TextView secondText) {
        this.rootView = rootView;
        this.secondText = secondText;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    public static TextPairBinding bind(View view) {
        // A null view is rejected with a NullPointerException carrying the text rootView; a view
        // that is not a TextView fails the cast with ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            TextView textView = (TextView) view;
            return new TextPairBinding(textView, textView);
        }
    }

    public static TextPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.text_pair, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
