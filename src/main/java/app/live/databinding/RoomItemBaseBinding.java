/*
 * Declares a room list item's views as final fields that a subclass sets: an avatar, name and
 * second-line texts, level and badge images, a left logo and the container. The inflate pair
 * follows the same pattern as the other bindings. The short form adds the default binding
 * component, and the deprecated long form inflates the roomItem layout through ViewDataBinding
 * with the caller's parent and attach choice.
 */
package app.live.databinding;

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

import com.core.uikit.view.room.UiKitAvatarView;

import res.LiveLayoutBindingIds;

public abstract class RoomItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBadge;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final ImageView imgLeftLogo;

  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final UiKitAvatarView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSecondline;

  public RoomItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBadge, ConstraintLayout itemContainer, ImageView imgLeftLogo, ImageView imgLevel,
      UiKitAvatarView ivAvatar, TextView tvName, TextView tvSecondline) {
    // The seven views follow the three arguments that ViewDataBinding takes and are stored as
    // given.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBadge = imgBadge;
    this.itemContainer = itemContainer;
    this.imgLeftLogo = imgLeftLogo;
    this.imgLevel = imgLevel;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvSecondline = tvSecondline;
  }

  @NonNull
  public static RoomItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Both inflate forms end here, so a change of layout id or parent handling affects every
    // caller.
    return ViewDataBinding.<RoomItemBaseBinding>inflateInternal(inflater, LiveLayoutBindingIds.roomItem, root, attachToRoot, bindingComponent);
  }
}
