/* Stand-in for Matisse (not served): working replacement that picks images/videos from MediaStore, written from its callers in this project. */
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

/** Why an item can't be picked, and how to tell the user. */
public class IncapableCause {
    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;

    private final int form;
    private final String message;

    public IncapableCause(String message) {
        this(TOAST, message);
    }

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        if (cause == null) return;
        if (cause.form == DIALOG) {
            new android.app.AlertDialog.Builder(context).setMessage(cause.message)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else {
            Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
        }
    }
}
