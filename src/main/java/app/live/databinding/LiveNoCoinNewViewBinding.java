/*
 * Gives typed access to the description and countdown TextViews of a no-coin view whose layout was
 * merged into that view. The constructor is private, so bind is the only way to get an instance.
 * It looks both children up under the given root and fails at once if either is absent, so a
 * returned binding always holds both views.
 */
package app.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oioilive.R;

/**
 * View binding of LiveNoCoinNewView's children (layout live_no_coin_new_view, merged into the
 * view itself, which is the root).
 */
public final class LiveNoCoinNewViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView countdownText;

  private LiveNoCoinNewViewBinding(@NonNull View rootView, @NonNull TextView descText,
      @NonNull TextView countdownText) {
    this.rootView = rootView;
    this.descText = descText;
    this.countdownText = countdownText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveNoCoinNewViewBinding bind(@NonNull View rootView) {
    TextView descText = ViewBindings.findChildViewById(rootView, R.id.desc_text);
    TextView countdownText = ViewBindings.findChildViewById(rootView, R.id.countdown_text);
    // One absent child is enough to throw, and the message names the layout, not which id was not
    // found.
    if (descText == null || countdownText == null) {
      throw new NullPointerException("Missing required view in live_no_coin_new_view");
    }
    return new LiveNoCoinNewViewBinding(rootView, descText, countdownText);
  }
}
