/*
 * Base binding for the dialog_operation_pop layout, with no view fields and no variables. Both
 * inflate overloads end in inflateInternal with the id from resource.LayoutIds, which returns the
 * binding the mapper builds for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resource.LayoutIds;

/**
 * Root of the dialog_operation_pop layout (no screen reads its views yet).
 * DialogOperationPopBindingImpl is the concrete class.
 */
public abstract class DialogOperationPopBinding extends ViewDataBinding {
    /**
     * Takes no views beyond the root, since this binding exposes none.
     */
    public DialogOperationPopBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static DialogOperationPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component set on DataBindingUtil, which is null unless the app has set
        // one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogOperationPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, LayoutIds.dialog_operation_pop, parent, attachToParent, component);
    }
}
