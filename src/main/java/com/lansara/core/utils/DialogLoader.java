/*
 * Shared instance that shows a one-button alert on the given activity; back or an outside touch
 * can't cancel it, so the button's listener is the only way out.
 */
package com.lansara.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogLoader {
    private static final DialogLoader instance = new DialogLoader();

    public static DialogLoader getInstance() {
        return instance;
    }

    public void showTipDialog(Activity activity, String title, String message, String button, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(button, listener).show();
    }
}
