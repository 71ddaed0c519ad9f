/*
 * Shows a message as a short Toast on the given context; nothing is kept.
 */
package com.dorlavia.truyenngontinh.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class MessageUtil {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
