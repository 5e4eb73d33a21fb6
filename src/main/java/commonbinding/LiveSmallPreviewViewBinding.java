/*
 * Wraps the root of the small preview layout. The layout has no identified views, so the binding
 * keeps no view fields. inflate builds the layout through the library's inflateInternal, which
 * creates the concrete subclass.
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
 * Root of the live_small_preview_view layout (no screen reads its views yet).
 * LiveSmallPreviewViewBindingImpl is the concrete class.
 */
public abstract class LiveSmallPreviewViewBinding extends ViewDataBinding {
    /**
     * Takes only the root; the local field count goes to the library unchanged.
     */
    public LiveSmallPreviewViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static LiveSmallPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component is null unless the app has set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveSmallPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, LayoutBindingIds.LIVE_SMALL_PREVIEW_VIEW, parent, attachToParent, component);
    }
}
