/*
 * Wraps a layout whose root is itself a single AppCompatRadioButton, so rootView and radioButton
 * always refer to the same view. bind does no child lookup; it only checks for null, casts the
 * root and stores it twice.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import app.LayoutIds;

public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  public final AppCompatRadioButton rootView;

  @NonNull
  public final AppCompatRadioButton radioButton;

  public RadioGroupBinding(@NonNull AppCompatRadioButton rootView,
      @NonNull AppCompatRadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public AppCompatRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the radio button itself, which bind casts directly.
    View root = inflater.inflate(LayoutIds.radioGroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException, not with the missing-view
    // message the other bindings use.
    AppCompatRadioButton radioButton = (AppCompatRadioButton) rootView;

    return new RadioGroupBinding(radioButton, radioButton);
  }
}
