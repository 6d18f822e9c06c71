/*
 * Alert dialog with a fixed title, message and one positive button; a press calls the
 * OnButtonClickListener stored by setOnClickListener, and the dialog then dismisses as AlertDialog
 * buttons do.
 */
package com.syrovan.applocker.widget;

import android.app.AlertDialog;
import android.content.Context;

/** Asks for usage access; its one button calls the listener set with setOnClickListener. */
public class PermissionDialog extends AlertDialog {
    public interface OnButtonClickListener {
        void onClick();
    }

    private OnButtonClickListener listener;

    public PermissionDialog(Context context) {
        super(context);
        setTitle("Usage access");
        setMessage("App Locker needs usage access to see which app is opened.");
        // The listener is read at click time, so it may be set after construction, but a tap
        // before it is set throws NullPointerException.
        setButton(BUTTON_POSITIVE, "Allow", (dialog, which) -> listener.onClick());
    }

    public void setOnClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
