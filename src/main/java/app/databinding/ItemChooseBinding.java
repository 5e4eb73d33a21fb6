/*
 * Resolves the two required children of an item_choose row by id once, so callers can reuse the
 * references. inflate loads the row and hands it to bind, which either returns a complete binding
 * or throws, naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oioilive.R;

/**
 * Holds the views of R.layout.item_choose (a row of SelectableListAdapter): the name and the
 * check mark.
 */
public final class ItemChooseBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView nameText;

    public final ImageView checkIcon;

    private ItemChooseBinding(LinearLayout rootView, TextView nameText, ImageView checkIcon) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.checkIcon = checkIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChooseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so bind gets the row's own root; attaching needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChooseBinding bind(View rootView) {
        int id = R.id.choose_name;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText != null) {
            id = R.id.choose_check;
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon != null) {
                // The cast assumes the root is a LinearLayout; any other root type throws
                // ClassCastException.
                return new ItemChooseBinding((LinearLayout) rootView, nameText, checkIcon);
            }
        }
        // id still holds the failed lookup: if choose_name is found but choose_check is not, the
        // message names choose_check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
