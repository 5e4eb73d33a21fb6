/*
 * Builds a binding for a content layout whose root is a StateConstraintLayout. It holds a Group, a
 * ShapeableImageView, three image views, a StateTextView, a text view and a view. The static table
 * gives eight child ids slots 1 to 8, mapBindings gathers them with the root in slot 0, and the
 * constructor passes the slots to ViewDataBindingBase. With no layout variables, mDirtyFlags only
 * marks whether a rebind is pending between invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.stateview.StateConstraintLayout;
import com.core.uikit.view.stateview.StateTextView;
import com.google.android.material.imageview.ShapeableImageView;

import res.ViewIds;

public class StateContentBinding extends ViewDataBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.contentImage3, 1);
        sViewsWithIds.put(ViewIds.contentShapeableImage, 2);
        sViewsWithIds.put(ViewIds.contentImage2, 3);
        sViewsWithIds.put(ViewIds.contentStateText, 4);
        sViewsWithIds.put(ViewIds.contentView, 5);
        sViewsWithIds.put(ViewIds.contentImage1, 6);
        sViewsWithIds.put(ViewIds.contentText, 7);
        sViewsWithIds.put(ViewIds.contentGroup, 8);
    }

    public StateContentBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public StateContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as the StateConstraintLayout argument. contentImage1 (slot
        // 6) is the first ImageView argument and contentImage3 (slot 1) the third.
        super(bindingComponent, root, 0,
            (Group) bindings[8], (ShapeableImageView) bindings[2], (ImageView) bindings[6],
            (ImageView) bindings[3], (ImageView) bindings[1], (StateConstraintLayout) bindings[0],
            (StateTextView) bindings[4], (TextView) bindings[7], (View) bindings[5]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
