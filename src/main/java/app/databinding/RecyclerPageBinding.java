/*
 * Binds a page layout whose FrameLayout root holds a StateTextView, an image view and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind finds each child under the
 * root in a fixed order and stops at the first id it cannot find, throwing a NullPointerException
 * with that id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.uikit.view.stateview.StateTextView;

import res.LayoutIds;
import res.ViewIds;

public final class RecyclerPageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final StateTextView stateText;

  public final ImageView imageView;

  public final RecyclerView recyclerView;

  public RecyclerPageBinding(FrameLayout rootView, StateTextView stateText,
      ImageView imageView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.stateText = stateText;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static RecyclerPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent for layout parameters but not attached, then added only
    // if attachToParent is true; in that case a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.recyclerPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerPageBinding bind(View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ViewIds.pageStateText;
      // findChildViewById searches the children of the root, not the root itself.
      StateTextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = ViewIds.pageImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.pageRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new RecyclerPageBinding((FrameLayout) rootView, stateText, imageView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
