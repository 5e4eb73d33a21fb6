/*
 * Binds the gift_sub_p_classic layout to its GiftRecyclerViewPager and two no-data text views, all
 * required. inflate inflates the layout and passes its root to bind, which looks the three up in
 * order and either builds the binding or throws, naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.business.gift.common.widget.GiftRecyclerViewPager;
import com.oioilive.R;

/**
 * View binding for gift_sub_p_classic (one gift box). Every child listed here is required.
 */
public final class GiftSubPClassicBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final GiftRecyclerViewPager recyclerView;
    @NonNull
    public final TextView noDataView;
    @NonNull
    public final TextView packageNoDataView;

    /**
     * Private, so bind is the only way to get an instance; it stores its four arguments unchanged,
     * all checked non-null by bind.
     */
    private GiftSubPClassicBinding(@NonNull FrameLayout rootView, @NonNull GiftRecyclerViewPager recyclerView, @NonNull TextView noDataView, @NonNull TextView packageNoDataView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.noDataView = noDataView;
        this.packageNoDataView = packageNoDataView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftSubPClassicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is passed as false so the inflated root, not the parent, is returned for bind;
        // when attachToParent is true the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.gift_sub_p_classic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftSubPClassicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            // The lookup is generic over the declared type, so a view of another class under
            // recycler_view throws ClassCastException at this assignment.
            GiftRecyclerViewPager recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.no_data_view;
            TextView noDataView = ViewBindings.findChildViewById(rootView, id);
            if (noDataView == null) {
                break missingId;
            }

            id = R.id.package_no_data_view;
            TextView packageNoDataView = ViewBindings.findChildViewById(rootView, id);
            if (packageNoDataView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new GiftSubPClassicBinding((FrameLayout) rootView, recyclerView, noDataView, packageNoDataView);
        }
        // Example: if recycler_view is found but no_data_view is not, id still holds
        // R.id.no_data_view, package_no_data_view is never looked up, and the message ends with a
        // name of the form package:id/no_data_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
