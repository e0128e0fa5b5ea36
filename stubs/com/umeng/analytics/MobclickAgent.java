package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in of Umeng's analytics (a statistics service, not rebuilt): logs each event id.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", eventId);
    }
}
