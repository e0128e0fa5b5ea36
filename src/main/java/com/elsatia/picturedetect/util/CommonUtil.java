/*
 * Static helpers over the Application held by ExoApplication. They cover string settings in one
 * private preferences file, the device's ANDROID_ID, an inclusive random number and Umeng event
 * reporting. One OkHttpClient is shared by the util package. Each helper that uses
 * ExoApplication.getInstance needs the Application to have run onCreate.
 */
package com.elsatia.picturedetect.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.elsatia.picturedetect.ui.ExoApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

import okhttp3.OkHttpClient;

public class CommonUtil {
    private static final String PreferencesName = "PictureDetect";
    private static final Random random = new Random();
    /**
     * Package-private and shared by the upload, face-detect and key-value helpers, so their calls
     * reuse one client and its connection pool.
     */
    static final OkHttpClient httpClient = new OkHttpClient();

    public static String getPreferencesSetting(String key) {
        // Returns null for a key that was never saved.
        return preferences().getString(key, null);
    }

    public static void savePreferencesSetting(String key, String value) {
        // apply writes to disk in the background; a later getPreferencesSetting in this process
        // already sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences() {
        return ExoApplication.getInstance().getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
    }

    public static String androidID() {
        return Settings.Secure.getString(ExoApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A random number from min to max, both included.
     */
    public static int randomNumber(int min, int max) {
        // Example: min 0, max 4 gives nextInt(5), so 0 to 4. If max is below min, the bound is
        // zero or negative and nextInt throws.
        return min + random.nextInt(max - min + 1);
    }

    public static void mobEvent(String eventId) {
        MobclickAgent.onEvent(ExoApplication.getInstance(), eventId);
    }
}
