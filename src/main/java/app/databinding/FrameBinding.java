/*
 * Declares a typed reference to a FrameLayout inside the frame layout and inflates that layout
 * through inflateInternal. The three-argument inflate supplies the default binding component;
 * parent may be null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class FrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout view;
    /**
     * FrameImpl passes slot 1 here; the layout's own root FrameLayout is held separately by
     * FrameImpl.
     */
    public FrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout view
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view = view;
    }
    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // attachToParent decides whether inflateInternal adds the inflated root to parent.
        return inflateInternal(inflater, LayoutIds.frame, parent, attachToParent, component);
    }
}
