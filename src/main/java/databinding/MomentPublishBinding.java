/*
 * Holds typed references to fourteen child views of the moment_publish layout under a
 * CoordinatorLayout root. Unlike the bind-based bindings, the private constructor fills every
 * field itself with findViewById on the root. There is no check for a view the layout lacks, so no
 * missing-view exception is raised here, and each field takes whatever findViewById returns.
 * Bindings are made only through the two inflate methods.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.core.uikit.view.UiKitLoadingView;
import com.oioilive.R;

/** View binding for moment_publish (the moment publish page). */
public final class MomentPublishBinding implements ViewBinding {
    @NonNull private final CoordinatorLayout rootView;
    @NonNull public final ImageView ivClose;
    @NonNull public final TextView tvPublish;
    @NonNull public final EditText etContent;
    @NonNull public final RecyclerView rvMedia;
    @NonNull public final ConstraintLayout publishStatusLayout;
    @NonNull public final ImageView ivPublishCover;
    @NonNull public final ImageView ivUploading;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final Group groupUploading;
    @NonNull public final TextView publishSuccessView;
    @NonNull public final View viewMask;
    @NonNull public final FrameLayout flBottomSheet;
    @NonNull public final FrameLayout bottomSheetContent;
    @NonNull public final UiKitLoadingView loading;

    private MomentPublishBinding(@NonNull CoordinatorLayout rootView) {
        this.rootView = rootView;
        ivClose = rootView.findViewById(R.id.iv_close);
        tvPublish = rootView.findViewById(R.id.tv_publish);
        etContent = rootView.findViewById(R.id.et_content);
        rvMedia = rootView.findViewById(R.id.rv_media);
        publishStatusLayout = rootView.findViewById(R.id.publish_status_layout);
        ivPublishCover = rootView.findViewById(R.id.iv_publish_cover);
        ivUploading = rootView.findViewById(R.id.iv_uploading);
        progressBar = rootView.findViewById(R.id.progress_bar);
        groupUploading = rootView.findViewById(R.id.group_uploading);
        publishSuccessView = rootView.findViewById(R.id.publish_success_view);
        viewMask = rootView.findViewById(R.id.view_mask);
        flBottomSheet = rootView.findViewById(R.id.fl_bottom_sheet);
        bottomSheetContent = rootView.findViewById(R.id.bottom_sheet_content);
        loading = rootView.findViewById(R.id.loading);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentPublishBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflater has nothing from which to build layout params for the
        // layout's root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root, which the
        // constructor casts to CoordinatorLayout; adding it to the parent is done by hand below.
        View root = inflater.inflate(R.layout.moment_publish, parent, false);
        // A null parent with attachToParent true adds nothing rather than failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
        return new MomentPublishBinding((CoordinatorLayout) root);
    }
}
