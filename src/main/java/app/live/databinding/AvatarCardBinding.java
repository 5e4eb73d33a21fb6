/*
 * Holds direct references to an avatar card's views so callers skip repeated lookups. bind casts
 * the given root to ConstraintLayout and stores it as both rootView and cardContainer, then finds
 * the avatar image by id; a missing image makes bind throw with that id's resource name rather
 * than return a partial binding.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import res.ResId;

public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final ShapeableImageView imgAvatar;

  public AvatarCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull ShapeableImageView imgAvatar) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.imgAvatar = imgAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCardBinding bind(@NonNull View rootView) {
    int id;
    // The only way out of this labelled block without returning is a break, taken when the lookup
    // for the id last stored in id comes back null.
    missingId: {
      ConstraintLayout cardContainer = (ConstraintLayout) rootView;

      id = ResId.avatar;
      ShapeableImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      return new AvatarCardBinding((ConstraintLayout) rootView, cardContainer, imgAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
