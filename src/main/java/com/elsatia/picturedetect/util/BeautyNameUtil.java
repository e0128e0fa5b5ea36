/*
 * Gives a random display name from the beauty_names string array. The array is read once, when the
 * lazily created singleton is built.
 */
package com.elsatia.picturedetect.util;

import android.content.Context;

import com.elsatia.picturedetect.R;

public class BeautyNameUtil {
    private static BeautyNameUtil instance = null;
    private final String[] names;

    private BeautyNameUtil(Context context) {
        names = context.getResources().getStringArray(R.array.beauty_names);
    }

    public static synchronized BeautyNameUtil instance(Context context) {
        if (instance == null) {
            // Uses the application context, so the singleton does not keep a caller's activity
            // alive.
            instance = new BeautyNameUtil(context.getApplicationContext());
        }
        return instance;
    }

    public String beautyName() {
        // randomNumber includes both ends, so the top index is length - 1; an empty array makes
        // randomNumber(0, -1) call nextInt(0), which throws.
        return names[CommonUtil.randomNumber(0, names.length - 1)];
    }
}
