/*
 * Gives typed access to the day and award text views of a sign-in day cell whose award is not
 * coins. inflate builds the layout through the library's inflateInternal, which creates the
 * concrete subclass. That subclass finds the views and passes them to this constructor, which
 * stores them in final fields.
 */
package commonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import commonlayout.LayoutBindingIds;

/**
 * A day cell of the sign-in dialog for an award other than coins (SignItemOtherView): the day and the award.
 * LiveSignDialogItemOtherBindingImpl is the concrete class.
 */
public abstract class LiveSignDialogItemOtherBinding extends ViewDataBinding {
    @NonNull
    public final TextView dayText;
    @NonNull
    public final TextView awardText;
    /**
     * Subclasses pass the day view before the award view.
     */
    public LiveSignDialogItemOtherBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dayText
        , TextView awardText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayText = dayText;
        this.awardText = awardText;
    }
    @NonNull
    public static LiveSignDialogItemOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component is null unless the app has set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveSignDialogItemOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, LayoutBindingIds.LIVE_SIGN_DIALOG_ITEM_OTHER, parent, attachToParent, component);
    }
}
