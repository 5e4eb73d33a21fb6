/*
 * Binds item_quick_msg to a typed handle on its single content text, tv_content. inflate builds
 * the tree and delegates to bind; bind throws a NullPointerException naming tv_content when the
 * layout lacks it, so a built binding never holds a null view.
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

/** View binding for item_quick_msg. */
public final class ItemQuickMsgBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvContent;

    private ItemQuickMsgBinding(@NonNull View rootView, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuickMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; when attachToParent is true the next line adds the
        // root, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_quick_msg, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemQuickMsgBinding bind(@NonNull View rootView) {
        TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
        if (tvContent == null) throw new NullPointerException("Missing required view with ID: tv_content");
        return new ItemQuickMsgBinding(rootView, tvContent);
    }
}
