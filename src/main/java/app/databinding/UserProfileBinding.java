/*
 * Wraps the user_profile layout: its ConstraintLayout root and 42 required descendants. These
 * include a banner, header and bottom containers, eight ItemInfoView rows, images, badges, text
 * fields, a gift list and four dividers. inflate builds the view tree and passes it to bind, which
 * looks up every view by ID in a fixed order. bind either returns a fully populated binding or
 * throws for the first view it cannot find. The object keeps no other state; callers read the
 * public fields or getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.core.uikit.view.UiKitResImageView;
import com.core.uikit.view.room.UiKitAvatarView;
import com.core.uikit.view.stateview.StateTextView;
import com.member.common.view.ItemInfoView;
import com.youth.banner.Banner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

public final class UserProfileBinding implements ViewBinding {
    /**
     * The same view that bind receives, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final Banner banner;

    public final ImageView bgImage;

    public final ImageView coverImage;

    public final ConstraintLayout bottomContainer;

    public final ImageView genderIcon;

    public final UiKitAvatarView avatarView;

    public final TextView bioText;

    public final TextView idText;

    public final ConstraintLayout flAttention;

    public final StateTextView statusTextView;

    public final ConstraintLayout flMore;

    public final RecyclerView giftRecyclerView;

    public final LinearLayout tagLayout;

    public final LinearLayout giftLayout;

    public final TextView nameText;

    public final UiKitResImageView photoImage;

    public final ImageView authIcon;

    public final ImageView vipBadge;

    public final ImageView levelBadge;

    public final TextView ageText;

    public final TextView cityText;

    public final ImageView tagIcon;

    public final TextView followCountText;

    public final TextView fansCountText;

    public final TextView likeCountText;

    public final TextView visitCountText;

    public final TextView noteText;

    public final ConstraintLayout headerContainer;

    public final TextView moreText;

    public final TextView subtitleText;

    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final View divider4;

    public final ItemInfoView infoAddressItem;

    public final ItemInfoView infoJobItem;

    public final ItemInfoView infoSchoolItem;

    public final ItemInfoView infoHobbyItem;

    public final ItemInfoView infoBirthItem;

    public final ItemInfoView infoHeightItem;

    public final ItemInfoView infoWeightItem;

    public final ItemInfoView infoIncomeItem;

    /**
     * Many parameters share a type: twelve TextView, seven ImageView and eight ItemInfoView
     * parameters. The compiler therefore cannot catch two swapped arguments at the call in bind,
     * so the parameter list, the argument list at that call and these assignments must be kept in
     * step by name.
     */
    public UserProfileBinding(ConstraintLayout rootView, Banner banner,
            ConstraintLayout headerContainer, ConstraintLayout flAttention,
            ConstraintLayout flMore, ItemInfoView infoAddressItem, ItemInfoView infoJobItem,
            ItemInfoView infoSchoolItem, ItemInfoView infoHobbyItem,
            ItemInfoView infoBirthItem, ItemInfoView infoHeightItem,
            ItemInfoView infoWeightItem, ItemInfoView infoIncomeItem,
            ImageView bgImage, ImageView coverImage, UiKitResImageView photoImage,
            ImageView vipBadge, ImageView levelBadge, TextView nameText,
            ImageView genderIcon, ImageView authIcon, LinearLayout tagLayout,
            LinearLayout giftLayout, ConstraintLayout bottomContainer,
            RecyclerView giftRecyclerView, UiKitAvatarView avatarView, TextView bioText,
            TextView ageText, TextView cityText, ImageView tagIcon,
            TextView followCountText, TextView fansCountText, TextView likeCountText,
            TextView visitCountText, TextView noteText, TextView idText,
            StateTextView statusTextView, TextView moreText, TextView subtitleText,
            View divider1, View divider2, View divider3, View divider4) {
        // Fields are assigned in an order unrelated to the parameter list; each takes the argument
        // of the same name.
        this.rootView = rootView;
        this.banner = banner;
        this.bgImage = bgImage;
        this.coverImage = coverImage;
        this.bottomContainer = bottomContainer;
        this.genderIcon = genderIcon;
        this.avatarView = avatarView;
        this.bioText = bioText;
        this.idText = idText;
        this.flAttention = flAttention;
        this.statusTextView = statusTextView;
        this.flMore = flMore;
        this.giftRecyclerView = giftRecyclerView;
        this.tagLayout = tagLayout;
        this.giftLayout = giftLayout;
        this.nameText = nameText;
        this.photoImage = photoImage;
        this.authIcon = authIcon;
        this.vipBadge = vipBadge;
        this.levelBadge = levelBadge;
        this.ageText = ageText;
        this.cityText = cityText;
        this.tagIcon = tagIcon;
        this.followCountText = followCountText;
        this.fansCountText = fansCountText;
        this.likeCountText = likeCountText;
        this.visitCountText = visitCountText;
        this.noteText = noteText;
        this.headerContainer = headerContainer;
        this.moreText = moreText;
        this.subtitleText = subtitleText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.infoAddressItem = infoAddressItem;
        this.infoJobItem = infoJobItem;
        this.infoSchoolItem = infoSchoolItem;
        this.infoHobbyItem = infoHobbyItem;
        this.infoBirthItem = infoBirthItem;
        this.infoHeightItem = infoHeightItem;
        this.infoWeightItem = infoWeightItem;
        this.infoIncomeItem = infoIncomeItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root typed as ConstraintLayout, narrowing the View return type declared by
        // ViewBinding.getRoot.
        return rootView;
    }

    public static UserProfileBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater take layout parameters from it. attachToRoot false
        // keeps the return value as the inflated root instead of the parent, which bind needs for
        // its cast.
        View root = inflater.inflate(LayoutIds.user_profile, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation; with attachToParent true, a null parent
            // throws NullPointerException here before bind runs.
            parent.addView(root);
        }
        // If a required view is missing, bind throws after the tree may already have been added to
        // parent.
        return bind(root);
    }

    /**
     * Works on any view whose tree matches user_profile, including one inflated elsewhere. The
     * root must be a ConstraintLayout, and every ID below must be found among its descendants.
     */
    public static UserProfileBinding bind(View rootView) {
        // The first required child that is missing is reported by its resource name.
        int id;
        // Breaking out of this labelled block skips the constructor call and falls through to the
        // error path, carrying the id assigned just before the failed lookup.
        missingId: {
            // findChildViewById looks through the descendants of rootView, not rootView itself;
            // null means no descendant has this ID.
            id = ViewIds.banner;
            // A found view of a different class than the cast throws ClassCastException, so a type
            // change in the layout surfaces here rather than as the missing-view error.
            Banner banner = (Banner) ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // flAttention and flMore are cast to ConstraintLayout like headerContainer, so each of
            // these IDs must sit on a ConstraintLayout or a subclass of it.
            id = ViewIds.headerContainer;
            ConstraintLayout headerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = ViewIds.flAttention;
            ConstraintLayout flAttention = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (flAttention == null) {
                break missingId;
            }

            id = ViewIds.flMore;
            ConstraintLayout flMore = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (flMore == null) {
                break missingId;
            }

            // The eight ItemInfoView rows are checked one after another; if several are absent,
            // infoAddressItem is reported because its lookup runs first.
            id = ViewIds.infoAddressItem;
            ItemInfoView infoAddressItem = (ItemInfoView) ViewBindings.findChildViewById(rootView, id);
            if (infoAddressItem == null) {
                break missingId;
            }

            id = ViewIds.infoJobItem;
            ItemInfoView infoJobItem = (ItemInfoView) ViewBindings.findChildViewById(rootView, id);
            if (infoJobItem == null) {
                break missingId;
            }

            id = ViewIds.infoSchoolItem;
            ItemInfoView infoSchoolItem = (ItemInfoView) ViewBindings.findChildViewById(rootView, id);
            if (infoSchoolItem == null) {
                break missingId;
            }

            id = ViewIds.infoHobbyItem;
            ItemInfoView infoHobbyItem = (ItemInfoView) ViewBindings.findChildViewById(rootView, id);
            if (infoHobbyItem == null) {
                break missingId;
            }

            id = ViewIds.infoBirthItem;
            ItemInfoView infoBirthItem = (ItemInfoView) ViewBindings.findChildViewById(rootView, id);
            if (infoBirthItem == null) {
                break missingId;
            }

            id = ViewIds.infoHeightItem;
            ItemInfoView infoHeightItem = (ItemInfoView) ViewBindings.findChildViewById(rootView, id);
            if (infoHeightItem == null) {
                break missingId;
            }

            id = ViewIds.infoWeightItem;
            ItemInfoView infoWeightItem = (ItemInfoView) ViewBindings.findChildViewById(rootView, id);
            if (infoWeightItem == null) {
                break missingId;
            }

            id = ViewIds.infoIncomeItem;
            ItemInfoView infoIncomeItem = (ItemInfoView) ViewBindings.findChildViewById(rootView, id);
            if (infoIncomeItem == null) {
                break missingId;
            }

            // Lookup order differs from field order, and it decides which name is reported. For
            // example, if both bgImage and idText are missing, the message names bgImage, which is
            // checked long before idText.
            id = ViewIds.bgImage;
            ImageView bgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = ViewIds.coverImage;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ViewIds.photoImage;
            // photoImage is cast to UiKitResImageView, so a plain ImageView with this ID fails the
            // cast.
            UiKitResImageView photoImage = (UiKitResImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = ViewIds.vipBadge;
            ImageView vipBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vipBadge == null) {
                break missingId;
            }

            id = ViewIds.levelBadge;
            ImageView levelBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (levelBadge == null) {
                break missingId;
            }

            id = ViewIds.nameText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.genderIcon;
            ImageView genderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (genderIcon == null) {
                break missingId;
            }

            id = ViewIds.authIcon;
            ImageView authIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (authIcon == null) {
                break missingId;
            }

            id = ViewIds.tagLayout;
            // tagLayout and giftLayout must be LinearLayout or a subclass; a ConstraintLayout with
            // either ID throws ClassCastException.
            LinearLayout tagLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            id = ViewIds.giftLayout;
            LinearLayout giftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (giftLayout == null) {
                break missingId;
            }

            id = ViewIds.bottomContainer;
            ConstraintLayout bottomContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = ViewIds.giftRecyclerView;
            // giftRecyclerView is only located here; this class gives it no adapter or layout
            // manager.
            RecyclerView giftRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (giftRecyclerView == null) {
                break missingId;
            }

            id = ViewIds.avatarView;
            UiKitAvatarView avatarView = (UiKitAvatarView) ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = ViewIds.bioText;
            TextView bioText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bioText == null) {
                break missingId;
            }

            id = ViewIds.ageText;
            TextView ageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ageText == null) {
                break missingId;
            }

            id = ViewIds.cityText;
            TextView cityText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cityText == null) {
                break missingId;
            }

            id = ViewIds.tagIcon;
            ImageView tagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tagIcon == null) {
                break missingId;
            }

            id = ViewIds.followCountText;
            TextView followCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (followCountText == null) {
                break missingId;
            }

            id = ViewIds.fansCountText;
            TextView fansCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fansCountText == null) {
                break missingId;
            }

            id = ViewIds.likeCountText;
            TextView likeCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (likeCountText == null) {
                break missingId;
            }

            id = ViewIds.visitCountText;
            TextView visitCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (visitCountText == null) {
                break missingId;
            }

            id = ViewIds.noteText;
            TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = ViewIds.idText;
            TextView idText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }

            id = ViewIds.statusTextView;
            // statusTextView must be a StateTextView; a plain TextView with this ID fails the
            // cast.
            StateTextView statusTextView = (StateTextView) ViewBindings.findChildViewById(rootView, id);
            if (statusTextView == null) {
                break missingId;
            }

            id = ViewIds.moreText;
            TextView moreText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.divider1;
            // The four divider lookups keep the plain View type with no cast, so any view class
            // passes and only a missing ID stops them.
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = ViewIds.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = ViewIds.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = ViewIds.divider4;
            View divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            // Reached only when all 42 lookups succeeded, so every argument is non-null; the root
            // cast still throws if rootView is not a ConstraintLayout.
            return new UserProfileBinding((ConstraintLayout) rootView, banner, headerContainer,
                    flAttention, flMore, infoAddressItem, infoJobItem, infoSchoolItem,
                    infoHobbyItem, infoBirthItem, infoHeightItem, infoWeightItem, infoIncomeItem,
                    bgImage, coverImage, photoImage, vipBadge, levelBadge, nameText, genderIcon,
                    authIcon, tagLayout, giftLayout, bottomContainer, giftRecyclerView, avatarView,
                    bioText, ageText, cityText, tagIcon, followCountText, fansCountText,
                    likeCountText, visitCountText, noteText, idText, statusTextView, moreText,
                    subtitleText, divider1, divider2, divider3, divider4);
        }
        // id still holds the value set before the failed lookup. getResourceName turns it into a
        // package:id/name string, or throws Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying that name replaces any return, so no caller receives a
        // binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
