/*
 * Gives typed access to the two identified views of the sign-in dialog layout. The static inflate
 * methods build the layout through the data-binding library's inflateInternal, which creates the
 * concrete subclass. That subclass finds the views in the inflated tree and passes them to this
 * constructor, which keeps them in final fields for callers to read.
 */
package commonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import commonlayout.LayoutBindingIds;

/**
 * The sign-in dialog (SignDialog): the row of days and the sign button.
 * LiveSignDialogBindingImpl is the concrete class.
 */
public abstract class LiveSignDialogBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout signDays;
    @NonNull
    public final TextView signButton;
    /**
     * Receives views already found in the inflated tree; the local field count goes to the library
     * unchanged.
     */
    public LiveSignDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout signDays
        , TextView signButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.signDays = signDays;
        this.signButton = signButton;
    }
    @NonNull
    public static LiveSignDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the library's default component, which is null unless the app has set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveSignDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, LayoutBindingIds.LIVE_SIGN_DIALOG, parent, attachToParent, component);
    }
}
