package com.core.uikit.containers;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.oioilive.R;

/**
 * Base of the dialogs that slide up from the bottom: a bottom sheet with a transparent sheet
 * background, so the subclass's layout gives the look (e.g. rounded top corners). Whether the
 * sheet can be dragged and dragged away (hidden) can be chosen any time, even before it shows;
 * what is not chosen is left to the sheet.
 *
 * Java, so that Kotlin subclasses can write both setDraggable(true) and isDraggable = true.
 */
public class BaseBottomDialogFragment extends BottomSheetDialogFragment {
    @Nullable
    private Boolean draggable;
    @Nullable
    private Boolean hideable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.UiKit_BottomSheetDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyBehavior();
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        applyBehavior();
    }

    public boolean isDraggable() {
        BottomSheetBehavior<?> behavior = behavior();
        if (behavior != null) return behavior.isDraggable();
        return draggable == null || draggable;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        applyBehavior();
    }

    public boolean isHideable() {
        BottomSheetBehavior<?> behavior = behavior();
        if (behavior != null) return behavior.isHideable();
        return hideable == null || hideable;
    }

    /** Runs [listener] instead of cancelling when back is pressed while the sheet shows. */
    public void setOnBackListener(@Nullable Runnable listener) {
        DialogBackKeys.setBackListener(getDialog(), listener);
    }

    @Nullable
    private BottomSheetBehavior<?> behavior() {
        Dialog dialog = getDialog();
        return dialog instanceof BottomSheetDialog ? ((BottomSheetDialog) dialog).getBehavior() : null;
    }

    private void applyBehavior() {
        BottomSheetBehavior<?> behavior = behavior();
        if (behavior == null) return;
        if (draggable != null) behavior.setDraggable(draggable);
        if (hideable != null) behavior.setHideable(hideable);
    }
}
