/*
 * Keeps the running Application in a static field from onCreate on, so code without a Context can
 * reach it; before that, getInstance returns null.
 */
package com.elsatia.picturedetect.ui;

import android.app.Application;

public class ExoApplication extends Application {
    private static ExoApplication instance = null;

    public static ExoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
