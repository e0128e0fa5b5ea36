package com.elsatia.picturedetect.common;

/**
 * App-wide constants: SDK keys, remote table and key names, share links and ad placement IDs.
 */
public class CommonDefine {

    public static final String ShareSDKAppKey = "YOUR_SHARESDK_APP_KEY";
    public static final String ShareSDKAppSecret = "YOUR_SHARESDK_APP_SECRET";

    public static final String MobApiMagicKey = "Magic";
    public static final String MobApiCheckVersionKey = "Version";

    public static final String MobApiTableBeautyFace = "BeautyFace";
    public static final String MobApiTableAdSwitch = "AdSwitch";

    /**
     * Baidu face detection REST endpoint, version 2.
     */
    public static final String BaiduFaceDetect = "https://aip.baidubce.com/rest/2.0/face/v2/detect";

    /**
     * Image host (a PUT of a file answers the URL that serves it) and the key-value store's REST
     * base, one table under it for each name such as MobApiTableBeautyFace.
     */
    public static final String ImageUploadHost = "https://transfer.sh/";
    public static final String KVStoreURL = "https://api2.bmob.cn/1/classes/";

    /**
     * The one service setting: when the JVM property "picturedetect.server" holds a base address,
     * it replaces the scheme and host of every service URL; unset, the real URL stays.
     */
    public static String serviceUrl(String url) {
        String server = System.getProperty("picturedetect.server");
        return server == null ? url : server + url.replaceFirst("^[a-z]+://[^/]+", "");
    }

    public static final String UmengAppKey = "YOUR_UMENG_APP_KEY";

    /**
     * Share images and download links for this app and the BabyFace app.
     */
    public static final String PictureDetectShareImageURL = "http://pp.myapp.com/ma_icon/0/icon_12061547_1453909213/96";
    public static final String PictrureDetectAppURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.elsatia.picturedetect";
    public static final String PictrureDetectShortAppURL = "http://url.cn/5hpgzV0";
    public static final String BabyFaceShareImageURL = "http://pp.myapp.com/ma_icon/0/icon_12264420_1453908775/96";
    public static final String BabyFaceAppURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.elsatia.babyface";

    /**
     * One placement ID per ad slot, used together with GDTAppId below.
     */
    public static final String GDTSplashPosID = "YOUR_GDT_SPLASH_POS_ID";
    public static final String GDTExitInterstitialPosID = "YOUR_GDT_EXIT_INTERSTITIAL_POS_ID";
    public static final String GDTClearDataInterstitialPosID = "YOUR_GDT_CLEAR_DATA_INTERSTITIAL_POS_ID";
    public static final String GDTRankDetailInterstitialPosID = "YOUR_GDT_RANK_DETAIL_INTERSTITIAL_POS_ID";
    public static final String GDTDetectVideoPosID = "YOUR_GDT_DETECT_VIDEO_POS_ID";
    public static final String GDTRankFeedPosID = "YOUR_GDT_RANK_FEED_POS_ID";


    /**
     * The only non-final field here: process-wide state that goes back to false whenever the
     * process restarts.
     */
    public static boolean hasShowFaceDetectAd = false;

    public static final String GDTAppId = "YOUR_GDT_APP_ID";



}
