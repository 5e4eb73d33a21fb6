/*
 * Holds typed references to a loading state layout: title, subtitle and action texts, a divider
 * and a loading view inside a FrameLayout root. inflate inflates it unattached, optionally adds it
 * to a parent, and passes the root to bind. bind resolves each child by id and throws with the
 * first missing id's resource name, or returns the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.LayoutIds;
import app.ViewIds;

import com.core.uikit.view.UiKitLoadingView;

public final class LoadingStateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View loadingDivider;

  @NonNull
  public final UiKitLoadingView loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  /**
   * Argument order matches the lookup order in bind: title, subtitle, divider, loading view,
   * action. Three TextViews sit in it, so a swap would compile but mix up the texts.
   */
  public LoadingStateBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View loadingDivider,
      @NonNull UiKitLoadingView loadingView, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.loadingDivider = loadingDivider;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated view gets no layout params from a parent
    // and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the loading layout itself, which bind expects as its
    // root.
    View root = inflater.inflate(LayoutIds.loadingState, parent, false);
    // Reached only with a non-null parent when the caller asks to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingStateBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The divider is found as a plain View, so any view type with this id satisfies the lookup.
      id = ViewIds.loadingDivider;
      View loadingDivider = ViewBindings.findChildViewById(rootView, id);
      if (loadingDivider == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      UiKitLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind only accepts a layout whose top view is one.
      return new LoadingStateBinding((FrameLayout) rootView, titleText, subtitleText,
          loadingDivider, loadingView, actionText);
    }
    // id still holds the first id whose lookup returned null, which becomes the name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
