/*
 * Declares a list entry's views as final fields that a subclass sets once: a left avatar, a logo,
 * a nested RecyclerView, a title, four content texts, a spacer and a right-side container. The
 * three-argument inflate adds the default binding component and defers to the deprecated overload.
 * That overload inflates the listItem layout through ViewDataBinding.inflateInternal with the
 * caller's parent and attach flag. The nested RecyclerView is exposed only as a view; nothing here
 * sets its adapter or data.
 */
package app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import res.LiveLayoutBindingIds;

public abstract class ListItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout containerRight;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final ShapeableImageView rivLeft;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvTitle;

  public ListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, ConstraintLayout containerRight, ImageView imageLogo,
      RecyclerView listItem, ShapeableImageView rivLeft, Space space, TextView tvContent,
      TextView tvContent2, TextView tvContent3, TextView tvContent4, TextView tvTitle) {
    // Only the first three arguments go to ViewDataBinding. The eleven views after them are stored
    // as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.containerRight = containerRight;
    this.imageLogo = imageLogo;
    this.listItem = listItem;
    this.rivLeft = rivLeft;
    this.space = space;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ListItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the inflater use the parent's layout
    // parameters for the row without adding the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ListItemBaseBinding>inflateInternal(inflater, LiveLayoutBindingIds.listItem, root, attachToRoot, bindingComponent);
  }
}
