/*
 * Declares the four views of a dialog, an icon, a content text, a confirm button and a FrameLayout
 * container, as final fields that a subclass fills once through the constructor. The three leading
 * constructor arguments go to ViewDataBinding, which keeps the component, the root view and the
 * count of observed fields.
 */
package app.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button btConfirm;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  public DialogButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btConfirm, FrameLayout container, ImageView ivIcon, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btConfirm = btConfirm;
    this.container = container;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
  }
}
