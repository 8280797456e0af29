/*
 * Shows a modal alert whose single positive button runs the listener.
 */
package com.client.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtils {
    /** A dialog with one button that calls the listener. */
    public static void ShowAlertDialog(Activity activity, String title, String msg, String yes,
                                       DialogInterface.OnClickListener listener) {
        // Not cancelable, so back and outside taps do nothing and the button is the only way to
        // close it.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(yes, listener)
                .setCancelable(false)
                .show();
    }
}
