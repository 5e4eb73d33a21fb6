/*
 * Binds an item made of an avatar image and a text inside a ConstraintLayout root, which is stored
 * as both rootView and containerLayout. bind looks the two children up in order and throws on the
 * first one that is missing, so any returned binding holds non-null views.
 */
package app.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import res.ResId;

public final class ItemAvatarTextAltBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ShapeableImageView imgAvatar;

  @NonNull
  public final TextView tvContent;

  public ItemAvatarTextAltBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ShapeableImageView imgAvatar,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.imgAvatar = imgAvatar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarTextAltBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any
      // lookup runs.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = ResId.avatar;
      ShapeableImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      // id is reassigned before each lookup. If the avatar is found but this text is missing, the
      // error therefore names avatarText rather than avatar.
      id = ResId.avatarText;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemAvatarTextAltBinding((ConstraintLayout) rootView, containerLayout, imgAvatar,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
