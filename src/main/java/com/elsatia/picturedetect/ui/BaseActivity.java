/*
 * Base activity that sends analytics events through CommonUtil and answers by default that ads may
 * be shown.
 */
package com.elsatia.picturedetect.ui;

import android.app.Activity;

import com.elsatia.picturedetect.util.CommonUtil;

public class BaseActivity extends Activity {
    public void mobEvent(String eventId) {
        CommonUtil.mobEvent(eventId);
    }

    public boolean needShowAd() {
        return true;
    }
}
