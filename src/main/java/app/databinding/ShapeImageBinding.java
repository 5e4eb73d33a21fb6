/*
 * Abstract data-binding base that holds a shape image view and a divider view, which
 * ShapeCardBinding supplies from its mapped view array.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeImageBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView shapeImage;

  /**
   * The image comes before the divider, matching what ShapeCardBinding passes from slots 1 and 2.
   */
  public ShapeImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView shapeImage, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shapeImage = shapeImage;
    this.divider = divider;
  }
}
