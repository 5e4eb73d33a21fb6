/*
 * Gives typed access to the countdown text and top-up button of a no-coin view whose layout was
 * merged into that view. bind, the only way to build it since the constructor is private, looks up
 * both children under the given root. getRoot returns that same root, because the view owns the
 * layout rather than a separate parent.
 */
package app.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oioilive.R;

/**
 * View binding of LiveNoCoinView's children (layout live_no_coin_view, merged into the view
 * itself, which is the root).
 */
public final class LiveNoCoinViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView btnTopUp;

  private LiveNoCoinViewBinding(@NonNull View rootView, @NonNull TextView countdownText,
      @NonNull TextView btnTopUp) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.btnTopUp = btnTopUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveNoCoinViewBinding bind(@NonNull View rootView) {
    TextView countdownText = ViewBindings.findChildViewById(rootView, R.id.countdown_text);
    TextView btnTopUp = ViewBindings.findChildViewById(rootView, R.id.btn_top_up);
    // If either id is absent, binding ends with an exception, so callers never get a half-filled
    // binding.
    if (countdownText == null || btnTopUp == null) {
      throw new NullPointerException("Missing required view in live_no_coin_view");
    }
    return new LiveNoCoinViewBinding(rootView, countdownText, btnTopUp);
  }
}
