/*
 * Base fragment that sends analytics events through CommonUtil and answers by default that ads may
 * be shown.
 */
package com.elsatia.picturedetect.ui;

import android.app.Fragment;

import com.elsatia.picturedetect.util.CommonUtil;

public class BaseFragment extends Fragment {
    public void mobEvent(String eventId) {
        CommonUtil.mobEvent(eventId);
    }

    public boolean needShowAd() {
        return true;
    }
}
