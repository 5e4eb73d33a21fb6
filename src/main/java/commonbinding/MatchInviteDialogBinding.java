/*
 * Wraps the root of the match-invite dialog layout. With no identified views, the binding holds no
 * view fields. inflate builds the layout through the library's inflateInternal, which creates the
 * concrete subclass.
 */
package commonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import commonlayout.LayoutBindingIds;

/**
 * Root of the dialog_match_invite layout (no screen reads its views yet).
 * MatchInviteDialogBindingImpl is the concrete class.
 */
public abstract class MatchInviteDialogBinding extends ViewDataBinding {
    /**
     * Takes only the root; the local field count goes to the library unchanged.
     */
    public MatchInviteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static MatchInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component is null unless the app has set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MatchInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, LayoutBindingIds.DIALOG_MATCH_INVITE, parent, attachToParent, component);
    }
}
