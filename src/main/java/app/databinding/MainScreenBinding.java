/*
 * Abstract data-binding base for a main screen made up of an app bar, a toolbar, a tab layout, two
 * pagers, a recycler view, a live preview view, two loading views and many image and text views. A
 * concrete subclass passes every view to the single constructor, which only stores each one in its
 * field. Callers get an instance through the inflate overloads. These hand the layout id, the
 * parent, the attach flag and the binding component to inflateInternal. Nothing here reads or
 * changes the views, so all behavior lies in the subclass and in code that uses the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.quararo.common.ui.LiveSmallPreviewView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.LayoutIds;

import com.core.uikit.view.PreviewViewPager;
import com.core.uikit.view.UiKitLoadingView;
import com.core.uikit.view.UiKitSVGAImageView;
import com.core.uikit.view.stateview.StateConstraintLayout;
import com.core.uikit.view.stateview.StateLinearLayout;
import com.core.uikit.view.stateview.StateTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

/**
 * Fields are declared in a different order from the constructor parameters; only the parameter
 * order matters to anything that creates the binding.
 */
public abstract class MainScreenBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView shapeableImageView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final StateTextView stateTextView;

  @NonNull
  public final StateConstraintLayout stateRoot;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageViewTwo;

  /**
   * loadingViewOne and loadingViewTwo are separate fields of the same type; they are told apart
   * only by their position in the constructor's argument list.
   */
  @NonNull
  public final UiKitLoadingView loadingViewOne;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView imageViewThree;

  @NonNull
  public final ImageButton imageButtonTwo;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextView textViewThree;

  @NonNull
  public final StateLinearLayout stateLinearTwo;

  @NonNull
  public final ImageView imageViewSeven;

  /**
   * previewViewPager is a PreviewViewPager and viewPager a plain ViewPager; they are the last two
   * constructor arguments, in that order.
   */
  @NonNull
  public final PreviewViewPager previewViewPager;

  @NonNull
  public final ImageView imageViewOne;

  @NonNull
  public final TextView textViewEight;

  @NonNull
  public final TextView textViewTwo;

  @NonNull
  public final TextView textViewOne;

  @NonNull
  public final TextView textViewFive;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageViewFive;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as LiveSmallPreviewView, a custom view class, so any subclass must pass an instance of
   * exactly that type here.
   */
  @NonNull
  public final LiveSmallPreviewView livePreview;

  @NonNull
  public final UiKitLoadingView loadingViewTwo;

  @NonNull
  public final ConstraintLayout midContainer;

  @NonNull
  public final StateLinearLayout stateLinear;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final UiKitSVGAImageView svgaImageView;

  @NonNull
  public final ImageView imageViewSix;

  @NonNull
  public final ImageView imageViewFour;

  @NonNull
  public final TextView textViewSeven;

  @NonNull
  public final ImageView imageViewEight;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textViewSix;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textViewFour;

  /**
   * The list is long and positional, with runs of same-typed neighbors (ConstraintLayout,
   * ImageView, TextView). Swapping two of them still compiles, so a subclass passing them out of
   * order would bind the wrong views without any error.
   */
  public MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, AppCompatImageView backIcon, StateConstraintLayout stateRoot,
      StateLinearLayout stateLinear, ConstraintLayout topContainer, ConstraintLayout midContainer,
      ConstraintLayout bottomContainer, CoordinatorLayout coordinator, ImageView imageViewOne,
      ImageButton imageButton, ImageView imageViewTwo, ImageView imageViewThree,
      ImageView imageViewFour, ImageButton imageButtonTwo, ImageView imageViewFive,
      ImageView imageViewSix, ImageView imageViewSeven, ImageView imageViewEight,
      LiveSmallPreviewView livePreview, LinearLayout linearLayout, StateLinearLayout stateLinearTwo,
      UiKitLoadingView loadingViewOne, UiKitLoadingView loadingViewTwo, TextView textView,
      RelativeLayout relativeLayout, RecyclerView recyclerView, ShapeableImageView shapeableImageView,
      UiKitSVGAImageView svgaImageView, TabLayout tabLayout, Toolbar toolbar, TextView textViewOne,
      TextView textViewTwo, StateTextView stateTextView, TextView textViewThree,
      TextView textViewFour, TextView textViewFive, TextView textViewSix, TextView textViewSeven,
      TextView textViewEight, PreviewViewPager previewViewPager, ViewPager viewPager) {
    // _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observable
    // fields; the views below are only stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backIcon = backIcon;
    this.stateRoot = stateRoot;
    this.stateLinear = stateLinear;
    this.topContainer = topContainer;
    this.midContainer = midContainer;
    this.bottomContainer = bottomContainer;
    this.coordinator = coordinator;
    this.imageViewOne = imageViewOne;
    this.imageButton = imageButton;
    this.imageViewTwo = imageViewTwo;
    this.imageViewThree = imageViewThree;
    this.imageViewFour = imageViewFour;
    this.imageButtonTwo = imageButtonTwo;
    this.imageViewFive = imageViewFive;
    this.imageViewSix = imageViewSix;
    this.imageViewSeven = imageViewSeven;
    this.imageViewEight = imageViewEight;
    this.livePreview = livePreview;
    this.linearLayout = linearLayout;
    this.stateLinearTwo = stateLinearTwo;
    this.loadingViewOne = loadingViewOne;
    this.loadingViewTwo = loadingViewTwo;
    this.textView = textView;
    this.relativeLayout = relativeLayout;
    this.recyclerView = recyclerView;
    this.shapeableImageView = shapeableImageView;
    this.svgaImageView = svgaImageView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.textViewOne = textViewOne;
    this.textViewTwo = textViewTwo;
    this.stateTextView = stateTextView;
    this.textViewThree = textViewThree;
    this.textViewFour = textViewFour;
    this.textViewFive = textViewFive;
    this.textViewSix = textViewSix;
    this.textViewSeven = textViewSeven;
    this.textViewEight = textViewEight;
    this.previewViewPager = previewViewPager;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide binding component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes in this package, attaching is left to inflateInternal, which
    // passes root and attachToRoot straight to the inflater.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.mainScreen, root, attachToRoot, component);
  }
}
