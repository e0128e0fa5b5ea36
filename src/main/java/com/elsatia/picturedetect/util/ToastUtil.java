/*
 * Shows a short toast through the application context, so callers need no Context of their own.
 */
package com.elsatia.picturedetect.util;

import android.widget.Toast;

import com.elsatia.picturedetect.ui.ExoApplication;

public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(ExoApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
