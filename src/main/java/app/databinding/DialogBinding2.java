/*
 * Declares typed references to a dialog layout's button, container, icon, close image, message
 * text and stroked title text. The three-argument inflate supplies the default binding component
 * and calls the four-argument form, which inflates the layout through inflateInternal and returns
 * the binding created for it. Unlike AvatarCardBinding, parent may be null here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.StrokeTextView;
import com.core.uikit.view.stateview.StateButton;

import res.LayoutIds;

public abstract class DialogBinding2 extends ViewDataBinding {
    @NonNull
    public final StateButton button;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView close;
    @NonNull
    public final TextView message;
    @NonNull
    public final StrokeTextView titleText;
    /**
     * Each view is stored once in a final field; DialogImpl supplies them from its mapped view
     * array and passes 0 for _localFieldCount.
     */
    public DialogBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , StateButton button
        , ConstraintLayout container
        , ImageView icon
        , ImageView close
        , TextView message
        , StrokeTextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.container = container;
        this.icon = icon;
        this.close = close;
        this.message = message;
        this.titleText = titleText;
    }
    /**
     * Uses DataBindingUtil.getDefaultComponent(), which may be null if no component was set
     * globally.
     */
    @NonNull
    public static DialogBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // A dialog passes a null parent with attachToParent false; the dialog adds the view itself.
        return inflateInternal(inflater, LayoutIds.dialog_exam_notice, parent, attachToParent, component);
    }
}
