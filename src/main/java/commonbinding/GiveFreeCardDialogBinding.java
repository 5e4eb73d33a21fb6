/*
 * Abstract binding for the dialog_give_free_card layout with no view fields, so callers reach only
 * the root through ViewDataBinding. Both inflate methods end in inflateInternal with this layout's
 * id from LayoutBindingIds, which produces the concrete subclass.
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
 * Root of the dialog_give_free_card layout (no screen reads its views yet).
 * GiveFreeCardDialogBindingImpl is the concrete class.
 */
public abstract class GiveFreeCardDialogBinding extends ViewDataBinding {
    /**
     * The concrete subclass passes 0 here, as it observes no fields.
     */
    public GiveFreeCardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static GiveFreeCardDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GiveFreeCardDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflating by layout id is what creates the concrete subclass rather than this abstract
        // type.
        return inflateInternal(inflater, LayoutBindingIds.DIALOG_GIVE_FREE_CARD, parent, attachToParent, component);
    }
}
