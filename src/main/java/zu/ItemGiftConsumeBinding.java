/*
 * Binds item_gift_consume to typed fields for its icon image and its consume text. inflate builds
 * the tree and hands it to bind; bind resolves each id in turn, and the constructor stores the
 * found views, so a built binding holds both views non-null.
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

/** View binding for item_gift_consume. */
public final class ItemGiftConsumeBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvConsume;

    private ItemGiftConsumeBinding(@NonNull View rootView, @NonNull ImageView ivIcon, @NonNull TextView tvConsume) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvConsume = tvConsume;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGiftConsumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent for its layout params but not attached; with attachToParent
        // true the parent must not be null.
        View root = inflater.inflate(R.layout.item_gift_consume, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemGiftConsumeBinding bind(@NonNull View rootView) {
        // Checks run in field order, so the first missing id, iv_icon before tv_consume, is the
        // one named in the exception.
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        if (ivIcon == null) throw new NullPointerException("Missing required view with ID: iv_icon");
        TextView tvConsume = ViewBindings.findChildViewById(rootView, R.id.tv_consume);
        if (tvConsume == null) throw new NullPointerException("Missing required view with ID: tv_consume");
        return new ItemGiftConsumeBinding(rootView, ivIcon, tvConsume);
    }
}
