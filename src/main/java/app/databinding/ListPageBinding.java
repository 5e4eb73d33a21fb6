/*
 * Declares the views of the list_page layout (a title bar, a list, a loading view and an included
 * layout) and inflates that layout through the data binding library, which returns the concrete
 * subclass it maps to the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.core.uikit.view.UiKitLoadingView;
import com.core.uikit.view.UiKitTitleBar;

import res.LayoutIds;

public abstract class ListPageBinding extends ViewDataBinding {

    /**
     * Unlike the other fields, this is a nested binding for an included layout, not a view.
     */
    public final ContentCardBinding includedEmpty;

    public final UiKitLoadingView loadingView;

    public final RecyclerView recyclerView;

    public final UiKitTitleBar titleBar;

    public ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ContentCardBinding includedEmpty, UiKitLoadingView loadingView,
            RecyclerView recyclerView, UiKitTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedEmpty = includedEmpty;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    public static ListPageBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListPageBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // With attachToRoot false, the tree is inflated with root's layout parameters but is not
        // added to root.
        return ViewDataBinding.<ListPageBinding>inflateInternal(inflater, LayoutIds.list_page, root, attachToRoot, component);
    }
}
