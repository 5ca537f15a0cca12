/*
 * Builds a WaitDialog with its message set but not shown; callers show and dismiss it.
 */
package com.pelrovik.common.ui.dialog;

import android.app.Activity;

public class DialogHelper {

    public static WaitDialog getWaitDialog(Activity activity, String message) {
        WaitDialog dialog = new WaitDialog(activity);
        dialog.setMessage(message);
        return dialog;
    }
}
