/*
 * Binds a confirm bar layout whose FrameLayout root holds two buttons and a divider, keeping each
 * child in a final field. inflate creates the view tree and hands it to bind. bind looks up each
 * child by id and throws if any is absent, so a binding it returns never holds a null child view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ConfirmBarBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final Button button1;

  public final Button button2;

  public final View divider;

  public ConfirmBarBinding(FrameLayout rootView, Button button1,
      Button button2, View divider) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.divider = divider;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ConfirmBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters. The
    // view is added only afterwards when asked, and in that case parent must be non-null or
    // addView throws.
    View root = inflater.inflate(LayoutIds.confirmBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConfirmBarBinding bind(View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ViewIds.confirmButton1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.confirmButton2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.confirmDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new ConfirmBarBinding((FrameLayout) rootView, button1, button2, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
