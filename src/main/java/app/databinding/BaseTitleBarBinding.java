/*
 * Declares the views of the delete-account layout as final fields that a concrete binding fills
 * once through the constructor. Both inflate overloads end in inflateInternal with the layout id
 * from res.LayoutIds. That call inflates the layout and returns the binding that the data-binding
 * mapper registers for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitTitleBar;
import com.core.uikit.view.stateview.StateTextView;
import com.google.android.material.imageview.ShapeableImageView;

import res.LayoutIds;

/**
 * Delete-account page under a title bar: the member's avatar, nickname and id, some text and the
 * delete button. TitleBarBinding2 is the concrete class.
 */
public abstract class BaseTitleBarBinding extends ViewDataBinding {
    /**
     * Every field is annotated non-null, so screens read them without checks; a subclass must
     * supply a real view for each one.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ShapeableImageView ivAvatar;
    @NonNull
    public final UiKitTitleBar titleBar;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final StateTextView btnDeleteAccount;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvMemberId;
    @NonNull
    public final TextView secondValueText;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public BaseTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout contentLayout
        , ShapeableImageView ivAvatar
        , UiKitTitleBar titleBar
        , TextView headerText
        , TextView labelText
        , StateTextView btnDeleteAccount
        , TextView tvNickname
        , TextView tvMemberId
        , TextView secondValueText
        ) {
        // The base constructor runs first and records the component, the root and how many
        // observable local fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.ivAvatar = ivAvatar;
        this.titleBar = titleBar;
        this.headerText = headerText;
        this.labelText = labelText;
        this.btnDeleteAccount = btnDeleteAccount;
        this.tvNickname = tvNickname;
        this.tvMemberId = tvMemberId;
        this.secondValueText = secondValueText;
    }
    @NonNull
    public static BaseTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Kept for callers that pass their own component; it is marked deprecated, so new code uses
     * the overload above.
     */
    @NonNull
    @Deprecated
    public static BaseTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true, the inflated root is also added to parent.
        return inflateInternal(inflater, LayoutIds.member_fragment_delete_account, parent, attachToParent, component);
    }
}
