/*
 * Gives typed access to the seven identified views of the task-done dialog. inflate builds the
 * layout through the library's inflateInternal, which creates the concrete subclass. That subclass
 * finds the views and passes them to the constructor in a fixed order, and the constructor stores
 * each view in a final field.
 */
package commonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import commonlayout.LayoutBindingIds;

/**
 * Views of the task-done dialog (UserTaskDoneDialog): task name, award and the action button.
 * LiveTaskDoneDialogBindingImpl is the concrete class.
 */
public abstract class LiveTaskDoneDialogBinding extends ViewDataBinding {
    /**
     * Typed only as View, so callers can use only View methods on it without a cast.
     */
    @NonNull
    public final View viewBackground;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView tvTaskName;
    @NonNull
    public final ImageView ivAwardIcon;
    @NonNull
    public final TextView tvAwardCount;
    @NonNull
    public final TextView tvAwardName;
    @NonNull
    public final TextView btnAction;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public LiveTaskDoneDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View viewBackground
        , ImageView btnClose
        , TextView tvTaskName
        , ImageView ivAwardIcon
        , TextView tvAwardCount
        , TextView tvAwardName
        , TextView btnAction
        ) {
        // A swap of two same-typed arguments in the subclass would go unnoticed, because only the
        // casts there check the types.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewBackground = viewBackground;
        this.btnClose = btnClose;
        this.tvTaskName = tvTaskName;
        this.ivAwardIcon = ivAwardIcon;
        this.tvAwardCount = tvAwardCount;
        this.tvAwardName = tvAwardName;
        this.btnAction = btnAction;
    }
    @NonNull
    public static LiveTaskDoneDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component is null unless the app has set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveTaskDoneDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // LIVE_TASK_DONE_DIALOG names the layout id that the library inflates and maps to this
        // binding's concrete class.
        return inflateInternal(inflater, LayoutBindingIds.LIVE_TASK_DONE_DIALOG, parent, attachToParent, component);
    }
}
