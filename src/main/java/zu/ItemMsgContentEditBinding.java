/*
 * Binds item_msg_content_edit to its content text and an action text used as a button. bind
 * resolves tv_content, then btn_action, and throws for the first one missing, so a returned
 * binding has both; inflate builds the tree and delegates to bind.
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

/** View binding for item_msg_content_edit. */
public final class ItemMsgContentEditBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView btnAction;

    private ItemMsgContentEditBinding(@NonNull View rootView, @NonNull TextView tvContent, @NonNull TextView btnAction) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.btnAction = btnAction;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMsgContentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives the root layout params from the parent
        // without adding it; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_msg_content_edit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemMsgContentEditBinding bind(@NonNull View rootView) {
        TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
        if (tvContent == null) throw new NullPointerException("Missing required view with ID: tv_content");
        // btn_action is read as a TextView, so the layout's view with this id must be a TextView
        // or a subclass, or the assignment throws ClassCastException.
        TextView btnAction = ViewBindings.findChildViewById(rootView, R.id.btn_action);
        if (btnAction == null) throw new NullPointerException("Missing required view with ID: btn_action");
        return new ItemMsgContentEditBinding(rootView, tvContent, btnAction);
    }
}
