/*
 * Abstract data-binding holder for the member_detail layout, storing its top and bottom containers
 * and groups, back button, info views, header, scroll container, three RecyclerViews and four text
 * labels. MemberInfoBinding extends it: that class resolves the views from the inflated hierarchy
 * and passes them to this constructor, which stores them after ViewDataBinding records the root.
 * inflate supplies the default DataBindingComponent to inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.member.detail.views.MemberSubInfoView;

import res.LayoutIds;

public abstract class MemberDetailBinding extends ViewDataBinding {

    public final AppCompatImageView backButton;

    public final ConstraintLayout bottomContainer;

    public final Group bottomGroup;

    public final LinearLayout infoLayout;

    public final MemberSubInfoView infoViewBottom;

    public final MemberSubInfoView infoViewTop;

    public final RelativeLayout headerLayout;

    public final NestedScrollView scrollContainer;

    public final RecyclerView photoList;

    public final TextView nameText;

    public final TextView ageText;

    public final TextView levelText;

    public final TextView cityText;

    public final RecyclerView giftList;

    public final RecyclerView tagList;

    public final ConstraintLayout topContainer;

    public final Group topGroup;

    /**
     * Parameter order differs from field order and includes runs of same-typed views (three
     * RecyclerViews, two MemberSubInfoViews, four TextViews). A caller that swaps two of them
     * still compiles but binds the wrong views; MemberInfoBinding's argument list depends on
     * exactly this order.
     */
    public MemberDetailBinding(Object component, View root, int localFieldCount,
                               ConstraintLayout topContainer, ConstraintLayout bottomContainer, Group topGroup, Group bottomGroup, AppCompatImageView backButton, LinearLayout infoLayout, RelativeLayout headerLayout,
                               RecyclerView tagList, RecyclerView photoList, RecyclerView giftList, MemberSubInfoView infoViewTop, MemberSubInfoView infoViewBottom, NestedScrollView scrollContainer,
                               TextView nameText, TextView ageText, TextView levelText, TextView cityText) {
        super(component, root, localFieldCount);
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.topGroup = topGroup;
        this.bottomGroup = bottomGroup;
        this.backButton = backButton;
        this.infoLayout = infoLayout;
        this.headerLayout = headerLayout;
        this.tagList = tagList;
        this.photoList = photoList;
        this.giftList = giftList;
        this.infoViewTop = infoViewTop;
        this.infoViewBottom = infoViewBottom;
        this.scrollContainer = scrollContainer;
        this.nameText = nameText;
        this.ageText = ageText;
        this.levelText = levelText;
        this.cityText = cityText;
    }

    public static MemberDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        return inflateInternal(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MemberDetailBinding inflateInternal(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent, Object component) {
        // ViewDataBinding.inflateInternal inflates LayoutIds.member_detail and returns a binding
        // for it; this cast requires that binding to extend this class, as MemberInfoBinding does.
        return (MemberDetailBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.member_detail, parent, attachToParent, component);
    }
}
