package com.elsatia.picturedetect.util;

import com.elsatia.picturedetect.common.CommonDefine;
import com.elsatia.picturedetect.common.MobEventDefine;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * Records the chosen platform and fills the share params it needs with the app's links and picture.
 */
public class FaceShareContentCustomize implements ShareContentCustomizeCallback {
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        String name = platform.getName();
        if ("Wechat".equals(name) || "WechatMoments".equals(name)) {
            CommonUtil.mobEvent("Wechat".equals(name) ? MobEventDefine.MobEvent_ShareWeChat : MobEventDefine.MobEvent_ShareMoment);
            paramsToShare.setUrl(CommonDefine.PictrureDetectAppURL);
            paramsToShare.setImageUrl(CommonDefine.PictureDetectShareImageURL);
        } else if ("QQ".equals(name)) {
            CommonUtil.mobEvent(MobEventDefine.MobEvent_ShareQQ);
            paramsToShare.setTitleUrl(CommonDefine.PictrureDetectShortAppURL);
            paramsToShare.setImageUrl(CommonDefine.PictureDetectShareImageURL);
        } else if ("SinaWeibo".equals(name)) {
            // Weibo takes no link field: the link goes at the end of the text.
            CommonUtil.mobEvent(MobEventDefine.MobEvent_ShareWeibo);
            paramsToShare.setText(paramsToShare.getText() + " " + CommonDefine.PictrureDetectShortAppURL);
            paramsToShare.setImageUrl(CommonDefine.PictureDetectShareImageURL);
        }
    }
}
