/*
 * Declares the views of a dialog layout (a button, a ConstraintLayout and three text views) as
 * final fields, and inflates that layout through the data binding runtime. inflate forwards to
 * inflateWithComponent with the default binding component. The runtime then returns the concrete
 * subclass, such as DialogBindingImpl, that fills the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class DialogBinding extends ViewDataBinding {
  public final Button button;

  public final ConstraintLayout rootLayout;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public DialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button,
      ConstraintLayout rootLayout, TextView textView1, TextView textView2, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.rootLayout = rootLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  public static DialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The cast holds only when the runtime maps this layout id to a DialogBinding subclass;
    // otherwise it throws ClassCastException.
    return (DialogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog, parent, attachToParent, component);
  }
}
