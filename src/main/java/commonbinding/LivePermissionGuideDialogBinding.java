/*
 * Abstract binding for the live_permission_guide_dialog layout that holds direct references to
 * eight views: the root and content layouts, the close button, the two guide images with the Group
 * for each section, and the settings button. The concrete subclass looks the views up once and
 * hands them to the constructor, after which the fields never change. Both inflate methods end in
 * inflateInternal with this layout's id, which produces that subclass.
 */
package commonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import commonlayout.LayoutBindingIds;

/**
 * Views of the permission guide (PermissionGuideDialog): the floating-window and battery sections
 * and their buttons. LivePermissionGuideDialogBindingImpl is the concrete class.
 */
public abstract class LivePermissionGuideDialogBinding extends ViewDataBinding {
    /**
     * The layout's root view, index 0 in the subclass's view array.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ImageView ivFloatGuide;
    /**
     * A Group, so changing its visibility shows or hides every view it references in the
     * floating-window section together.
     */
    @NonNull
    public final Group groupFloat;
    @NonNull
    public final ImageView ivBatteryGuide;
    /**
     * Group for the battery section, toggled the same way as groupFloat.
     */
    @NonNull
    public final Group groupBattery;
    @NonNull
    public final TextView btnGoSetting;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public LivePermissionGuideDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ConstraintLayout contentLayout
        , ImageView btnClose
        , ImageView ivFloatGuide
        , Group groupFloat
        , ImageView ivBatteryGuide
        , Group groupBattery
        , TextView btnGoSetting
        ) {
        // The subclass passes 0 as _localFieldCount, since no fields are observed.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and set only here, so the views are fixed for the binding's
        // lifetime.
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.btnClose = btnClose;
        this.ivFloatGuide = ivFloatGuide;
        this.groupFloat = groupFloat;
        this.ivBatteryGuide = ivBatteryGuide;
        this.groupBattery = groupBattery;
        this.btnGoSetting = btnGoSetting;
    }
    @NonNull
    public static LivePermissionGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LivePermissionGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflating by layout id is what produces the concrete subclass.
        return inflateInternal(inflater, LayoutBindingIds.LIVE_PERMISSION_GUIDE_DIALOG, parent, attachToParent, component);
    }
}
