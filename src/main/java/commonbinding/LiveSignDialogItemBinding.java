/*
 * Gives typed access to the day and coin text views of one sign-in day cell. inflate builds the
 * layout through the library's inflateInternal, which creates the concrete subclass. That subclass
 * maps the views and passes them to this constructor, which stores them in final fields.
 */
package commonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import commonlayout.LayoutBindingIds;

/**
 * A day cell of the sign-in dialog (SignItemView): the day and its coins.
 * LiveSignDialogItemBindingImpl is the concrete class.
 */
public abstract class LiveSignDialogItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView dayText;
    @NonNull
    public final TextView coinText;
    /**
     * The views arrive already found; the local field count is handed to the library unchanged.
     */
    public LiveSignDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dayText
        , TextView coinText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayText = dayText;
        this.coinText = coinText;
    }
    @NonNull
    public static LiveSignDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component is null unless the app has set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveSignDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, LayoutBindingIds.LIVE_SIGN_DIALOG_ITEM, parent, attachToParent, component);
    }
}
