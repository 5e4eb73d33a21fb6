/*
 * Binds the chum image layout into AvatarCardBinding, passing the root ConstraintLayout, a
 * ShapeableImageView for the face and a plain ImageView for the frame, in that order. Besides the
 * view constructor, which maps a three-slot array first, it has a public array constructor for
 * callers that already hold mapped slots. The dirty flags follow the same single-bit scheme, and
 * no expressions are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

/**
 * Binding for the member_item_chum_image layout (a face image under a frame image). The
 * ConstraintLayout root is the container field.
 */
public class MemberItemChumImageBinding extends AvatarCardBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // faceImage fills slot 1, cast to ShapeableImageView; frameImage fills slot 2, cast to
        // ImageView.
        sViewsWithIds.put(ViewIds.faceImage, 1);
        sViewsWithIds.put(ViewIds.frameImage, 2);
    }

    public long mDirtyFlags = -1L;
    public MemberItemChumImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0 and the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The array must hold the root ConstraintLayout at 0 and views of the cast types at 1 and 2,
     * or construction fails with ClassCastException.
     */
    public MemberItemChumImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Runs after super() has stored the views; the root loses its layout tag before setRootTag
        // puts this binding on it.
        this.container.setTag(null);
        setRootTag(root);
        // Sets the flags from -1 to 1 and schedules one rebind.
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
            // Any nonzero value, the initial -1 included, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole rebind here.
            mDirtyFlags = 0;
        }
    }
}
