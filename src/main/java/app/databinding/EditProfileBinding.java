/*
 * Declares typed references to the eighteen views of an edit-profile screen: a state-aware layout,
 * two edit fields, a face image, two further images, a loading view, a title bar and ten text
 * views. Both inflate methods take no parent. The layout is inflated with a null parent and
 * attachToParent false, so the caller places the returned root itself. The one-argument form
 * supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitLoadingView;
import com.core.uikit.view.UiKitTitleBar;
import com.core.uikit.view.stateview.StateConstraintLayout;
import com.core.uikit.view.stateview.StateTextView;
import com.google.android.material.imageview.ShapeableImageView;

import res.LayoutIds;

public abstract class EditProfileBinding extends ViewDataBinding {
    /**
     * This root field is a view inside the layout, not its top view; EditProfileImpl fills it from
     * slot 13, while slot 0 holds the top view.
     */
    @NonNull
    public final StateConstraintLayout root;
    @NonNull
    public final EditText bioEdit;
    @NonNull
    public final EditText nicknameEdit;
    @NonNull
    public final ShapeableImageView face;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView image;
    @NonNull
    public final UiKitLoadingView loadingLayout;
    @NonNull
    public final UiKitTitleBar titleConstraint;
    @NonNull
    public final TextView textAge;
    @NonNull
    public final TextView textBirthday;
    @NonNull
    public final TextView textCity;
    @NonNull
    public final TextView textHeight;
    @NonNull
    public final TextView textStars;
    @NonNull
    public final TextView textTag;
    @NonNull
    public final TextView textTall;
    @NonNull
    public final StateTextView textTitle;
    @NonNull
    public final TextView textWeight;
    @NonNull
    public final TextView textWords;
    /**
     * Parameter order matches the field order above; EditProfileImpl depends on this order when it
     * casts each mapped slot into an argument.
     */
    public EditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StateConstraintLayout root
        , EditText bioEdit
        , EditText nicknameEdit
        , ShapeableImageView face
        , ImageView icon
        , ImageView image
        , UiKitLoadingView loadingLayout
        , UiKitTitleBar titleConstraint
        , TextView textAge
        , TextView textBirthday
        , TextView textCity
        , TextView textHeight
        , TextView textStars
        , TextView textTag
        , TextView textTall
        , StateTextView textTitle
        , TextView textWeight
        , TextView textWords
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.bioEdit = bioEdit;
        this.nicknameEdit = nicknameEdit;
        this.face = face;
        this.icon = icon;
        this.image = image;
        this.loadingLayout = loadingLayout;
        this.titleConstraint = titleConstraint;
        this.textAge = textAge;
        this.textBirthday = textBirthday;
        this.textCity = textCity;
        this.textHeight = textHeight;
        this.textStars = textStars;
        this.textTag = textTag;
        this.textTall = textTall;
        this.textTitle = textTitle;
        this.textWeight = textWeight;
        this.textWords = textWords;
    }
    /**
     * Delegates using the default binding component, which may be null if none was set.
     */
    @NonNull
    public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToParent false, the returned root has no parent until the
        // caller adds it somewhere.
        return inflateInternal(inflater, LayoutIds.editProfile, null, false, component);
    }

}
