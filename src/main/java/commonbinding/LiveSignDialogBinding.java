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
 * Root of the sign-in dialog layout (live_sign_dialog) (no screen reads its views yet).
 * LiveSignDialogBindingImpl is the concrete class.
 */
public abstract class LiveSignDialogBinding extends ViewDataBinding {
    public LiveSignDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static LiveSignDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveSignDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, LayoutBindingIds.LIVE_SIGN_DIALOG, parent, attachToParent, component);
    }
}
