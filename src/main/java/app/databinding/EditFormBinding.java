/*
 * Holds typed references to the views of a form with two sliding edit texts in frames, left and
 * right icons, a loading view, a state text, a relative-layout row and six labels, all under a
 * FrameLayout root. inflate inflates the form unattached, optionally adds it to the parent, and
 * hands the root to bind. bind finds each view by id in a fixed order and builds the binding. If a
 * view is absent, it throws with the resource name of the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.LayoutIds;
import app.ViewIds;

import com.core.uikit.view.UiKitLoadingView;
import com.core.uikit.view.UiKitSlidEditText;
import com.core.uikit.view.stateview.StateTextView;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final UiKitSlidEditText firstEditText;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Filled by bind from ViewIds.formLoadingView, not from the loadingView id that ButtonRowBinding
   * and LoadingStateBinding use.
   */
  @NonNull
  public final UiKitLoadingView loadingView;

  @NonNull
  public final RelativeLayout formRow;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final StateTextView stateText;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final UiKitSlidEditText secondEditText;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Parameters follow the lookup order in bind, not the field order, and several neighbors share a
   * type, such as the two edit texts, two frames, two icons and six labels. Swapping two of them
   * would still compile but bind the wrong views.
   */
  public EditFormBinding(@NonNull FrameLayout rootView, @NonNull StateTextView stateText,
      @NonNull UiKitSlidEditText firstEditText, @NonNull UiKitSlidEditText secondEditText,
      @NonNull FrameLayout firstFrame, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull UiKitLoadingView loadingView,
      @NonNull FrameLayout secondFrame, @NonNull RelativeLayout formRow, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull TextView labelSix) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.firstEditText = firstEditText;
    this.leftIcon = leftIcon;
    this.loadingView = loadingView;
    this.formRow = formRow;
    this.labelOne = labelOne;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.stateText = stateText;
    this.secondFrame = secondFrame;
    this.secondEditText = secondEditText;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the form root itself, which bind needs, and the parent only
    // contributes layout params.
    View root = inflater.inflate(LayoutIds.editForm, parent, false);
    // The view is added by hand only after inflation, so bind always receives the form's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order, so only the earliest missing view is
      // reported; if both stateText and labelSix are absent, the message names stateText.
      id = ViewIds.stateText;
      StateTextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = ViewIds.firstEditText;
      UiKitSlidEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = ViewIds.secondEditText;
      UiKitSlidEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = ViewIds.firstFrame;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = ViewIds.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The id name differs from the field that receives this view, so renaming either side must
      // keep this pairing.
      id = ViewIds.formLoadingView;
      UiKitLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.secondFrame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = ViewIds.formRow;
      RelativeLayout formRow = ViewBindings.findChildViewById(rootView, id);
      if (formRow == null) {
        break missingId;
      }

      // The six labels are looked up in numeric order, although the fields declare labelFive and
      // labelSix before labelTwo.
      id = ViewIds.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.labelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind only accepts a form whose top view is one.
      return new EditFormBinding((FrameLayout) rootView, stateText, firstEditText, secondEditText,
          firstFrame, leftIcon, rightIcon, loadingView, secondFrame, formRow, labelOne, labelTwo,
          labelThree, labelFour, labelFive, labelSix);
    }
    // id still holds the lookup that failed when the block was left, and getResourceName turns it
    // into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
