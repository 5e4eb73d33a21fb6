/*
 * Declares the views of an icon grid layout, six image views and two text views, as final fields
 * set once by the constructor. inflate adds the default binding component. inflateWithComponent
 * then lets the data binding runtime inflate the layout and build the matching binding subclass,
 * which is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class IconGridBinding extends ViewDataBinding {
  public final ImageView imageView1;

  public final ImageView imageView2;

  public final ImageView imageView3;

  public final ImageView imageView4;

  public final ImageView imageView5;

  public final TextView textView1;

  public final TextView textView2;

  public final ImageView imageView6;

  /**
   * Parameters are positional and six of them share the ImageView type, so a caller that swaps two
   * still compiles but binds the wrong views. Note that imageView6 comes after the two text views.
   */
  public IconGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4,
      ImageView imageView5, TextView textView1, TextView textView2, ImageView imageView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.imageView6 = imageView6;
  }

  public static IconGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IconGridBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return (IconGridBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.iconGrid, parent, attachToParent, component);
  }
}
