/*
 * Holds typed references to the ten required children of the pay_sku_item layout, one product row
 * of the pay pages, under a FrameLayout root. inflate builds the view tree and hands its root to
 * bind. bind looks the children up one by one in field order and constructs the binding only when
 * every one is found. The first child not found stops the lookup and becomes a
 * NullPointerException naming its resource id, so a caller gets either a complete binding or an
 * exception. Fields are final and set once through the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.oioilive.R;

/**
 * View binding for pay_sku_item (one product of the pay pages). Every child listed here is required.
 */
public final class SkuItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout skuContainer;
    @NonNull
    public final TextView skuCount;
    @NonNull
    public final ImageView presentIcon;
    @NonNull
    public final TextView present;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView originPrice;
    @NonNull
    public final LinearLayout limitGroup;
    @NonNull
    public final ImageView limitIcon;
    @NonNull
    public final TextView limitDesc;
    @NonNull
    public final TextView desc;

    private SkuItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout skuContainer, @NonNull TextView skuCount, @NonNull ImageView presentIcon, @NonNull TextView present, @NonNull TextView price, @NonNull TextView originPrice, @NonNull LinearLayout limitGroup, @NonNull ImageView limitIcon, @NonNull TextView limitDesc, @NonNull TextView desc) {
        this.rootView = rootView;
        this.skuContainer = skuContainer;
        this.skuCount = skuCount;
        this.presentIcon = presentIcon;
        this.present = present;
        this.price = price;
        this.originPrice = originPrice;
        this.limitGroup = limitGroup;
        this.limitIcon = limitIcon;
        this.limitDesc = limitDesc;
        this.desc = desc;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's root, which bind needs. The
        // parent only lends layout params, and adding to it is done below.
        View root = inflater.inflate(R.layout.pay_sku_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkuItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so a break leaves id on the child that was not
        // found. The lookups run in field order. If limit_group is missing, the five children
        // before it were found, the exception names limit_group, and limit_icon, limit_desc and
        // desc are never tried.
        missingId: {
            id = R.id.sku_container;
            LinearLayout skuContainer = ViewBindings.findChildViewById(rootView, id);
            if (skuContainer == null) {
                break missingId;
            }

            id = R.id.sku_count;
            TextView skuCount = ViewBindings.findChildViewById(rootView, id);
            if (skuCount == null) {
                break missingId;
            }

            id = R.id.present_icon;
            ImageView presentIcon = ViewBindings.findChildViewById(rootView, id);
            if (presentIcon == null) {
                break missingId;
            }

            id = R.id.present;
            TextView present = ViewBindings.findChildViewById(rootView, id);
            if (present == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.origin_price;
            TextView originPrice = ViewBindings.findChildViewById(rootView, id);
            if (originPrice == null) {
                break missingId;
            }

            id = R.id.limit_group;
            LinearLayout limitGroup = ViewBindings.findChildViewById(rootView, id);
            if (limitGroup == null) {
                break missingId;
            }

            id = R.id.limit_icon;
            ImageView limitIcon = ViewBindings.findChildViewById(rootView, id);
            if (limitIcon == null) {
                break missingId;
            }

            id = R.id.limit_desc;
            TextView limitDesc = ViewBindings.findChildViewById(rootView, id);
            if (limitDesc == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new SkuItemBinding((FrameLayout) rootView, skuContainer, skuCount, presentIcon, present, price, originPrice, limitGroup, limitIcon, limitDesc, desc);
        }
        // getResourceName turns the int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
