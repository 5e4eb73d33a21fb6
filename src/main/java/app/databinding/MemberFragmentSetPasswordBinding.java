/*
 * Holds typed references to the nine views of the set-password layout so a screen can reach them
 * without looking views up by id. The fields are final and set once by the constructor. A concrete
 * subclass supplies them after matching each view to its slot. Callers start from the static
 * inflate methods, which pass the layout id to the data binding library and get that subclass back
 * through this abstract type. Nothing here binds expressions, so the views change only through
 * code that reads these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitTitleBar;

import resource.LayoutIds;

/**
 * Views of the set-password page (MemberSetPasswordFragment): old, new and repeated password rows.
 * MemberFragmentSetPasswordBindingImpl is the concrete class.
 */
public abstract class MemberFragmentSetPasswordBinding extends ViewDataBinding {
    @NonNull
    public final UiKitTitleBar titleBar;
    @NonNull
    public final LinearLayout layoutOldPassword;
    @NonNull
    public final EditText etOldPassword;
    @NonNull
    public final ImageView ivOldPasswordToggle;
    @NonNull
    public final EditText etNewPassword;
    @NonNull
    public final ImageView ivNewPasswordToggle;
    @NonNull
    public final EditText etAgainPassword;
    @NonNull
    public final ImageView ivAgainPasswordToggle;
    @NonNull
    public final TextView btnConfirm;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public MemberFragmentSetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , UiKitTitleBar titleBar
        , LinearLayout layoutOldPassword
        , EditText etOldPassword
        , ImageView ivOldPasswordToggle
        , EditText etNewPassword
        , ImageView ivNewPasswordToggle
        , EditText etAgainPassword
        , ImageView ivAgainPasswordToggle
        , TextView btnConfirm
        ) {
        // _localFieldCount is the number of observable fields ViewDataBinding will track for this
        // binding; the concrete class passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // The assignment order has no effect, but the parameter order must match the order in
        // which the subclass casts its bindings slots.
        this.titleBar = titleBar;
        this.layoutOldPassword = layoutOldPassword;
        this.etOldPassword = etOldPassword;
        this.ivOldPasswordToggle = ivOldPasswordToggle;
        this.etNewPassword = etNewPassword;
        this.ivNewPasswordToggle = ivNewPasswordToggle;
        this.etAgainPassword = etAgainPassword;
        this.ivAgainPasswordToggle = ivAgainPasswordToggle;
        this.btnConfirm = btnConfirm;
    }
    /**
     * Same as the four-argument form but with the library's default component, which stays null
     * unless the app set one through DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static MemberFragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToParent true the inflated root is added to parent, yet the returned binding
     * still wraps the layout's own root, not parent; with a parent but no attach, the root's
     * layout_ attributes are resolved against parent without adding it.
     */
    @NonNull
    @Deprecated
    public static MemberFragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, LayoutIds.member_fragment_set_password, parent, attachToParent, component);
    }
}
