/*
 * Declares the seventeen views of the member_fragment_baseinfo layout as public final fields,
 * filled once by a concrete subclass's constructor. Two RecyclerView grids, a Group, a toolbar, a
 * loading view and the text rows are all reachable without findViewById. The static inflate
 * methods load the layout through the data-binding runtime and return the concrete binding typed
 * as this class, using the default component when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.core.uikit.view.UiKitLoadingView;

import resource.LayoutIds;

/**
 * Views of the edit-profile page (BaseInfoFragment): photo and video grids and the profile rows.
 * MemberFragmentBaseinfoBindingImpl is the concrete class.
 */
public abstract class MemberFragmentBaseinfoBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    /**
     * tvToCheck and tvToCheckW are separate TextView fields; the concrete binding decides which
     * layout id fills each.
     */
    @NonNull
    public final TextView tvToCheck;
    @NonNull
    public final TextView tvToCheckW;
    /**
     * These fields hold only the views; the owner must set an adapter and a layout manager before
     * any items show.
     */
    @NonNull
    public final RecyclerView pvInfo;
    /**
     * A ConstraintLayout Group draws nothing itself; changing its visibility changes that of every
     * view it references.
     */
    @NonNull
    public final Group groupVideo;
    @NonNull
    public final RecyclerView pvInfoV;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvNicknameNum;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvSign;
    @NonNull
    public final TextView tvSignNum;
    @NonNull
    public final LinearLayout oll;
    @NonNull
    public final TextView tvLanguage;
    @NonNull
    public final TextView tvEducation;
    @NonNull
    public final TextView tvProfession;
    @NonNull
    public final TextView tvInterest;
    @NonNull
    public final UiKitLoadingView loadingView;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public MemberFragmentBaseinfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , TextView tvToCheck
        , TextView tvToCheckW
        , RecyclerView pvInfo
        , Group groupVideo
        , RecyclerView pvInfoV
        , TextView tvNickname
        , TextView tvNicknameNum
        , TextView tvBirthday
        , TextView tvSign
        , TextView tvSignNum
        , LinearLayout oll
        , TextView tvLanguage
        , TextView tvEducation
        , TextView tvProfession
        , TextView tvInterest
        , UiKitLoadingView loadingView
        ) {
        // The local field count is passed unchanged to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvToCheck = tvToCheck;
        this.tvToCheckW = tvToCheckW;
        this.pvInfo = pvInfo;
        this.groupVideo = groupVideo;
        this.pvInfoV = pvInfoV;
        this.tvNickname = tvNickname;
        this.tvNicknameNum = tvNicknameNum;
        this.tvBirthday = tvBirthday;
        this.tvSign = tvSign;
        this.tvSignNum = tvSignNum;
        this.oll = oll;
        this.tvLanguage = tvLanguage;
        this.tvEducation = tvEducation;
        this.tvProfession = tvProfession;
        this.tvInterest = tvInterest;
        this.loadingView = loadingView;
    }
    @NonNull
    public static MemberFragmentBaseinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default component, null unless the app set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberFragmentBaseinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates into parent, attaching only if attachToParent is true, then binds the result to
        // the concrete subclass.
        return inflateInternal(inflater, LayoutIds.member_fragment_baseinfo, parent, attachToParent, component);
    }
}
