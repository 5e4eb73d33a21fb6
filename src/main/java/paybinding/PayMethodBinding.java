/*
 * Binds the pay_method_item layout. inflate inflates it without attaching, adds it to the parent
 * when asked and hands it to bind. bind looks up each child view by id and wraps them with the
 * root LinearLayout. The constructor is private, so a binding comes only from bind, with every
 * field found.
 */
package paybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.oioilive.R;

/**
 * View binding for pay_method_item (one pay method). Every child listed here is required.
 */
public final class PayMethodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView payIcon;
    @NonNull
    public final TextView payName;
    @NonNull
    public final TextView discountDesc;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ImageView selectedMark;

    private PayMethodBinding(@NonNull LinearLayout rootView, @NonNull ImageView payIcon, @NonNull TextView payName, @NonNull TextView discountDesc, @NonNull TextView priceText, @NonNull ImageView selectedMark) {
        this.rootView = rootView;
        this.payIcon = payIcon;
        this.payName = payName;
        this.discountDesc = discountDesc;
        this.priceText = priceText;
        this.selectedMark = selectedMark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached returns the item's own root rather than the parent; when
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.pay_method_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayMethodBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the first missing
        // view.
        int id;
        missingId: {
            id = R.id.pay_icon;
            // findChildViewById searches the views below rootView, not rootView itself.
            ImageView payIcon = ViewBindings.findChildViewById(rootView, id);
            if (payIcon == null) {
                break missingId;
            }

            id = R.id.pay_name;
            TextView payName = ViewBindings.findChildViewById(rootView, id);
            if (payName == null) {
                break missingId;
            }

            id = R.id.discount_desc;
            TextView discountDesc = ViewBindings.findChildViewById(rootView, id);
            if (discountDesc == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.selected_mark;
            ImageView selectedMark = ViewBindings.findChildViewById(rootView, id);
            if (selectedMark == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PayMethodBinding((LinearLayout) rootView, payIcon, payName, discountDesc, priceText, selectedMark);
        }
        // Reached only through a break. The resource name gives the missing id in
        // package:type/entry form, ending in id/pay_name for the second lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
