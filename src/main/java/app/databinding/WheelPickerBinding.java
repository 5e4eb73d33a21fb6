/*
 * Binds a wheel picker layout: a ConstraintLayout root with a nested ConstraintLayout, two text
 * views and a WheelView. inflate creates the tree and passes it to bind. bind looks up the four
 * children under the root in a fixed order and throws a NullPointerException naming the first
 * missing id, so every child field of a returned binding is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;

import res.LayoutIds;
import res.ViewIds;

public final class WheelPickerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout layout;

  public final TextView textView1;

  public final TextView textView2;

  public final WheelView wheelView;

  public WheelPickerBinding(ConstraintLayout rootView, ConstraintLayout layout,
      TextView textView1, TextView textView2, WheelView wheelView) {
    this.rootView = rootView;
    this.layout = layout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.wheelView = wheelView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WheelPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout parameters. The view is added
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(LayoutIds.wheelPicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WheelPickerBinding bind(View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ViewIds.wheelLayout;
      // The lookup searches below the root, so the root itself never matches wheelLayout even
      // though both are ConstraintLayouts.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.wheelText1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ViewIds.wheelText2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.wheelView;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new WheelPickerBinding((ConstraintLayout) rootView, layout, textView1, textView2,
          wheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
