/*
 * Binds the live_item_mic_evaluate layout without naming any child views. The id table is empty,
 * so mapBindings fills only slot 0 with the root, and callers reach the layout through getRoot. No
 * expressions are bound, so the rebind methods do no work.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oioilive.R;

/**
 * Binding for the live_item_mic_evaluate layout (a row of the call-evaluation dialog). The live mapper builds it for a view tagged
 * "layout/live_item_mic_evaluate_0"; inflate builds it without the mapper.
 */
public class LiveItemMicEvaluateBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
  }

  public LiveItemMicEvaluateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // An array size of 1 holds just the root. Adding an id entry at slot 1 means raising this size
    // to 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private LiveItemMicEvaluateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  @NonNull
  public static LiveItemMicEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The view is inflated unattached and is added to root only when attachToRoot is true and root
    // is non-null.
    View view = inflater.inflate(R.layout.live_item_mic_evaluate, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new LiveItemMicEvaluateBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }
}
