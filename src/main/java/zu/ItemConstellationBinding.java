/*
 * Binds the item_constellation layout to a typed handle on its one text view, tv_info. inflate
 * creates the view tree and passes it to bind, which looks the view up among the root's
 * descendants and fails at once when the layout lacks it; getRoot returns the tree's top view.
 */
package zu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oioilive.R;

/** View binding for item_constellation. */
public final class ItemConstellationBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvInfo;

    private ItemConstellationBinding(@NonNull View rootView, @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConstellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent supply layout params;
        // attaching on the next line needs a non-null parent.
        View root = inflater.inflate(R.layout.item_constellation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemConstellationBinding bind(@NonNull View rootView) {
        TextView tvInfo = ViewBindings.findChildViewById(rootView, R.id.tv_info);
        if (tvInfo == null) throw new NullPointerException("Missing required view with ID: tv_info");
        return new ItemConstellationBinding(rootView, tvInfo);
    }
}
