/*
 * Holds typed references to four child views of the swipe_fragment_tab_female layout under a
 * FrameLayout root. The private constructor fills each field with findViewById on the root and
 * does not check for a missing child, so no missing-view exception is raised. inflate is the only
 * way to get a binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.core.uikit.view.UiKitLoadingView;
import com.quararo.common.ui.LiveSmallPreviewView;
import com.core.uikit.view.statepage.MultiStateContainer;
import com.oioilive.R;

/** View binding for swipe_fragment_tab_female (the home's female-list tab). */
public final class SwipeFragmentTabFemaleBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final MultiStateContainer stateContainer;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final UiKitLoadingView loadingView;
    @NonNull public final LiveSmallPreviewView liveSmallPreview;

    private SwipeFragmentTabFemaleBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        stateContainer = rootView.findViewById(R.id.state_container);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        loadingView = rootView.findViewById(R.id.loading_view);
        liveSmallPreview = rootView.findViewById(R.id.live_small_preview);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwipeFragmentTabFemaleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root comes back for the FrameLayout cast;
        // adding it to the parent happens below.
        View root = inflater.inflate(R.layout.swipe_fragment_tab_female, parent, false);
        // A null parent with attachToParent true adds nothing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new SwipeFragmentTabFemaleBinding((FrameLayout) root);
    }
}
