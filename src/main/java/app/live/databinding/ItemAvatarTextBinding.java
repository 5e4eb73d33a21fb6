/*
 * Gives typed access to an avatar image and its text inside a ConstraintLayout root; rootView and
 * containerLayout point to the same view. bind resolves both children by id and either returns a
 * complete binding or throws NullPointerException carrying the missing view's resource name.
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

public final class ItemAvatarTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ShapeableImageView imgAvatar;

  @NonNull
  public final TextView tvContent;

  public ItemAvatarTextBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemAvatarTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. For
    // example, a found avatar with a missing text leaves id at avatarText.
    missingId: {
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = ResId.avatar;
      ShapeableImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = ResId.avatarText;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemAvatarTextBinding((ConstraintLayout) rootView, containerLayout, imgAvatar,
          tvContent);
    }
    // getResourceName turns the int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
