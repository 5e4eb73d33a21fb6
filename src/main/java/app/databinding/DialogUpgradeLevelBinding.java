/*
 * Declares the views of the level-up dialog as final fields that a concrete binding's constructor
 * fills once. There are two name text views (nameView and nicknameText), and the enter bar has
 * both an image and a name, so code that sets them must pick the right field. Both inflate
 * overloads end in inflateInternal with the dialog_upgrade_level id from resource.LayoutIds. That
 * call returns the binding the mapper registers for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.room.UiKitAvatarView;

import resource.LayoutIds;

/**
 * Views of the level-up dialog (UpgradeLevelDialog): title, level, the new avatar frame and the new
 * enter bar. DialogUpgradeLevelBindingImpl is the concrete class.
 */
public abstract class DialogUpgradeLevelBinding extends ViewDataBinding {
    /**
     * All fields are annotated non-null; a subclass must pass a view for each one, since screens
     * read them without checks.
     */
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final LinearLayout avatarContainer;
    @NonNull
    public final UiKitAvatarView plAvatar;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView avatarBg;
    @NonNull
    public final ImageView enterBarImage;
    @NonNull
    public final ImageView wealthLevelImage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView enterBarName;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public DialogUpgradeLevelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeButton
        , TextView titleText
        , TextView levelText
        , LinearLayout avatarContainer
        , UiKitAvatarView plAvatar
        , TextView nameView
        , ImageView avatarBg
        , ImageView enterBarImage
        , ImageView wealthLevelImage
        , TextView nicknameText
        , TextView enterBarName
        ) {
        // Calls the base constructor first, which records the component, the root and the count of
        // observable local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.levelText = levelText;
        this.avatarContainer = avatarContainer;
        this.plAvatar = plAvatar;
        this.nameView = nameView;
        this.avatarBg = avatarBg;
        this.enterBarImage = enterBarImage;
        this.wealthLevelImage = wealthLevelImage;
        this.nicknameText = nicknameText;
        this.enterBarName = enterBarName;
    }
    @NonNull
    public static DialogUpgradeLevelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogUpgradeLevelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true, the inflated root is also added to parent.
        return inflateInternal(inflater, LayoutIds.dialog_upgrade_level, parent, attachToParent, component);
    }
}
