/*
 * Binds item_gift_price to typed fields for an icon, a price text and a count text. inflate
 * creates the tree and passes it to bind, which finds the three views among the root's descendants
 * and builds the binding only when all are present; getRoot gives back the inflated top view.
 */
package zu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oioilive.R;

/** View binding for item_gift_price. */
public final class ItemGiftPriceBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvCount;

    private ItemGiftPriceBinding(@NonNull View rootView, @NonNull ImageView ivIcon, @NonNull TextView tvPrice, @NonNull TextView tvCount) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvPrice = tvPrice;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGiftPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the next line, so here the parent only supplies layout params;
        // attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.item_gift_price, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemGiftPriceBinding bind(@NonNull View rootView) {
        // Each lookup stops on the first absent id with a NullPointerException naming it, so a
        // layout that lacks only tv_count still fails after the first two lookups succeed.
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        if (ivIcon == null) throw new NullPointerException("Missing required view with ID: iv_icon");
        TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tv_price);
        if (tvPrice == null) throw new NullPointerException("Missing required view with ID: tv_price");
        TextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tv_count);
        if (tvCount == null) throw new NullPointerException("Missing required view with ID: tv_count");
        return new ItemGiftPriceBinding(rootView, ivIcon, tvPrice, tvCount);
    }
}
