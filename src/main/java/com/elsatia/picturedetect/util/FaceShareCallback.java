/*
 * ShareSDK listener that maps each share outcome (done, error or cancelled) to its own analytics
 * event and ignores the platform, action and result.
 */
package com.elsatia.picturedetect.util;

import com.elsatia.picturedetect.common.MobEventDefine;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Records how a share ended.
 */
public class FaceShareCallback implements PlatformActionListener {
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        CommonUtil.mobEvent(MobEventDefine.MobEvent_ShareSuccess);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        CommonUtil.mobEvent(MobEventDefine.MobEvent_ShareError);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        CommonUtil.mobEvent(MobEventDefine.MobEvent_ShareCancel);
    }
}
