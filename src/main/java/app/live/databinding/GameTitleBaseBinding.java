/*
 * Declares a title screen's views as final fields: a title bar, an animated icon, a guideline and
 * two texts. inflate is the way to build the binding. Unlike the other inflate pairs here, it
 * never takes a parent: the deprecated overload always passes a null parent and false for
 * attaching, so the caller must add the returned root to a hierarchy itself.
 */
package app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitSVGAImageView;
import com.core.uikit.view.UiKitTitleBar;

import res.LiveLayoutBindingIds;

public abstract class GameTitleBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final UiKitSVGAImageView iconImage;

  @NonNull
  public final UiKitTitleBar titleBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public GameTitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, Guideline guideLine, UiKitSVGAImageView iconImage,
      UiKitTitleBar titleBar, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.guideLine = guideLine;
    this.iconImage = iconImage;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static GameTitleBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the library's default binding component, so callers need only an inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameTitleBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, the inflater does not apply the layout parameters declared on the
    // layout's root at inflation time.
    return ViewDataBinding.<GameTitleBaseBinding>inflateInternal(inflater, LiveLayoutBindingIds.gameTitle, null, false, bindingComponent);
  }
}
