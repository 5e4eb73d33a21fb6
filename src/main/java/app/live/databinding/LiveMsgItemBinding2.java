/*
 * Wraps a root view that is itself a LiveMsgItem; no children are looked up, and rootView and
 * containerLayout are the same object.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quararo.iwee.live.view.LiveMsgItem;

public final class LiveMsgItemBinding2 implements ViewBinding {
  @NonNull
  public final LiveMsgItem rootView;

  @NonNull
  public final LiveMsgItem containerLayout;

  public LiveMsgItemBinding2(@NonNull LiveMsgItem rootView, @NonNull LiveMsgItem containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LiveMsgItem getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMsgItemBinding2 bind(@NonNull View rootView) {
    // A null root is checked here despite the @NonNull annotation and reported as
    // NullPointerException. A root of any other type fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LiveMsgItem containerLayout = (LiveMsgItem) rootView;

    return new LiveMsgItemBinding2((LiveMsgItem) rootView, containerLayout);
  }
}
