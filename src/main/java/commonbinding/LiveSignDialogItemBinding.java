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
 * Root of a day cell of the sign-in dialog (SignItemView inflates it; no view of it is read).
 * LiveSignDialogItemBindingImpl is the concrete class.
 */
public abstract class LiveSignDialogItemBinding extends ViewDataBinding {
    public LiveSignDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static LiveSignDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveSignDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, LayoutBindingIds.LIVE_SIGN_DIALOG_ITEM, parent, attachToParent, component);
    }
}
