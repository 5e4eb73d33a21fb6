package com.core.uikit.containers;

import android.app.Dialog;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

/** Back-key handling shared by the dialog bases. */
final class DialogBackKeys {
    private DialogBackKeys() {
    }

    /** Makes back on [dialog] run [listener] instead of cancelling it (null: back cancels again). */
    static void setBackListener(@Nullable Dialog dialog, @Nullable Runnable listener) {
        if (dialog == null) return;
        if (listener == null) {
            dialog.setOnKeyListener(null);
            return;
        }
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) listener.run();
            return true;
        });
    }
}
