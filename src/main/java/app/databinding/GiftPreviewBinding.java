/*
 * Abstract data-binding holder for the gift_preview layout, holding its avatar, badge images,
 * layout containers, text labels, two video views, two SVGA image views, a MagicIndicator tab
 * strip and a ViewPager as final fields. The constructor only stores the views it is handed, after
 * ViewDataBinding has recorded the root and observable-field count. inflate takes just an inflater
 * and goes through inflateInternal with the default component, producing a root that is not
 * attached to any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.core.uikit.effect.mp4.TransparentVideoView;
import com.core.uikit.effect.mp4.mediaplayer.GiftTransparentVideoView;
import com.core.uikit.view.UiKitSVGAImageView;
import com.core.uikit.view.room.UiKitAvatarView;
import com.core.uikit.view.stateview.StateTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import res.LayoutIds;

public abstract class GiftPreviewBinding extends ViewDataBinding {

    public final UiKitAvatarView avatarView;

    public final ImageView badgeImage;

    public final ConstraintLayout bodyLayout;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout sideLayout;

    public final ImageView closeImage;

    public final TextView countText;

    public final GiftTransparentVideoView giftVideoView;

    public final ImageView iconImage;

    public final TextView priceText;

    public final StateTextView actionText;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TransparentVideoView videoView;

    public final ConstraintLayout toolLayout;

    public final UiKitSVGAImageView svgaAnimation;

    public final MagicIndicator tabIndicator;

    public final UiKitSVGAImageView svgaBadge;

    public final ViewPager viewPager;

    /**
     * Parameters follow a different order from the field declarations: for example, headerLayout
     * comes before bodyLayout, and tabIndicator sits between closeImage and svgaBadge. Callers
     * must pass views in this parameter order. Because several parameters share a type (six
     * ConstraintLayouts, three ImageViews, four TextViews), a misordered call still compiles and
     * silently swaps views.
     */
    public GiftPreviewBinding(Object component, View root, int localFieldCount,
                              UiKitAvatarView avatarView, ImageView badgeImage, ConstraintLayout headerLayout, ConstraintLayout bodyLayout, ConstraintLayout footerLayout, ConstraintLayout sideLayout,
                              ConstraintLayout toolLayout, UiKitSVGAImageView svgaAnimation, TransparentVideoView videoView, GiftTransparentVideoView giftVideoView, ImageView iconImage,
                              ImageView closeImage, MagicIndicator tabIndicator, UiKitSVGAImageView svgaBadge, ConstraintLayout contentLayout, TextView titleText, TextView subtitleText, TextView priceText,
                              TextView countText, StateTextView actionText, ViewPager viewPager) {
        super(component, root, localFieldCount);
        this.avatarView = avatarView;
        this.badgeImage = badgeImage;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.sideLayout = sideLayout;
        this.toolLayout = toolLayout;
        this.svgaAnimation = svgaAnimation;
        this.videoView = videoView;
        this.giftVideoView = giftVideoView;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.tabIndicator = tabIndicator;
        this.svgaBadge = svgaBadge;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.countText = countText;
        this.actionText = actionText;
        this.viewPager = viewPager;
    }

    public static GiftPreviewBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GiftPreviewBinding inflateInternal(LayoutInflater inflater, Object component) {
        // With a null parent and attach false, the inflater has no parent to build layout params
        // from, so layout attributes on the root element are dropped and the view is left
        // unattached for the caller to place.
        return (GiftPreviewBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.gift_preview, null, false, component);
    }
}
