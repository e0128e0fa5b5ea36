/*
 * Holds only public string constants that name user actions and ad events, with no logic. They are
 * grouped by image picking, sharing, face browsing, and news and version prompts, followed by four
 * ad groups, each with click, show and failure events plus a close or dismiss event. Callers read
 * the fields directly, and the string value is what identifies the event. Editing a value
 * therefore changes the identifier for every user of that constant, while renaming the field
 * leaves the identifier unchanged.
 */
package com.elsatia.picturedetect.common;

public class MobEventDefine {

    /**
     * Image-source choices: picking from the photo library versus taking a new photo.
     */
    public static final String MobEvent_PhotoLibrary = "ImagePick_PhotoLibrary";
    public static final String MobEvent_TakePhoto = "ImagePick_TakePhoto";
    /**
     * The Action_ prefix marks user actions. The share group covers each share channel plus the
     * cancel, error and success outcomes.
     */
    public static final String MobEvent_SwitchFaceShare = "Action_SwitchFaceShare";
    public static final String MobEvent_DetectAgain = "Action_DetectAgain";
    public static final String MobEvent_More = "Action_More";
    public static final String MobEvent_BabyFace = "Action_Babyface";
    public static final String MobEvent_Share= "Action_Share";
    public static final String MobEvent_ShareWeChat = "Action_ShareWeChat";
    public static final String MobEvent_ShareMoment = "Action_ShareMoment";
    public static final String MobEvent_ShareQQ = "Action_ShareQQ";
    public static final String MobEvent_ShareWeibo = "Action_ShareWeibo";
    public static final String MobEvent_ShareCancel = "Action_ShareCancel";
    public static final String MobEvent_ShareError = "Action_ShareError";
    public static final String MobEvent_ShareSuccess = "Action_ShareSuccess";

    /**
     * Face browsing actions: swiping between face details, opening the face tab, or opening a
     * single face.
     */
    public static final String MobEvent_SwipeFaceDetail = "Action_SwipeFaceDetail";
    public static final String MobEvent_FaceTab = "Action_FaceTab";
    public static final String MobEvent_SingleFaceDetail = "Action_SingleFaceDetail";

    /**
     * Tab switches, news detail and category, the confirm or cancel choice on a version upgrade
     * prompt, feed detail, recommended app, and feed paging.
     */
    public static final String MobEvent_NewsDetail = "Action_NewsDetail";
    public static final String MobEvent_RankTab = "Action_RankTab";
    public static final String MobEvent_NewsTab = "Action_NewsTab";
    public static final String MobEvent_NewsCategory = "Action_NewsCategory";
    public static final String MobEvent_VersionUpgradeConfirm = "Action_VersionUpgradeConfirm";
    public static final String MobEvent_VersionUpgradeCancel = "Action_VersionUpgradeCancel";
    public static final String MobEvent_FeedFaceDetail = "Action_FeedFaceDetail";
    public static final String MobEvent_RecommendApp = "Action_RecommendApp";
    public static final String MobEvent_FeedLoadPage = "Action_FeedLoadPage";

    /**
     * The Ad_ prefix marks ad events. Only the splash group also has an Exposure event separate
     * from Show, and it ends with Dismiss where the other ad groups end with Close.
     */
    public static final String MobEvent_AdSplash_Click = "Ad_Splash_Click";
    public static final String MobEvent_AdSplash_Show = "Ad_Splash_Show";
    public static final String MobEvent_AdSplash_Faild = "Ad_Splash_Faild";
    public static final String MobEvent_AdSplash_Dismiss = "Ad_Splash_Dismiss";
    public static final String MobEvent_AdSplash_Exposure = "Ad_Splash_Exposure";

    /**
     * Interstitial ad events: click, show, failure and close.
     */
    public static final String MobEvent_AdInterstitial_Click = "Ad_Interstitial_Click";
    public static final String MobEvent_AdInterstitial_Show = "Ad_Interstitial_Show";
    public static final String MobEvent_AdInterstitial_Faild = "Ad_Interstitial_Faild";
    public static final String MobEvent_AdInterstitial_Close = "Ad_Interstitial_Close";

    /**
     * The Feed and FeedDetail groups share the same four event kinds and differ only in the name
     * segment.
     */
    public static final String MobEvent_AdFeed_Show = "Ad_Feed_Show";
    public static final String MobEvent_AdFeed_Click = "Ad_Feed_Click";
    public static final String MobEvent_AdFeed_Faild = "Ad_Feed_Faild";
    public static final String MobEvent_AdFeed_Close = "Ad_Feed_Close";

    public static final String MobEvent_AdFeedDetail_Show = "Ad_FeedDetail_Show";
    public static final String MobEvent_AdFeedDetail_Click = "Ad_FeedDetail_Click";
    public static final String MobEvent_AdFeedDetail_Faild = "Ad_FeedDetail_Faild";
    public static final String MobEvent_AdFeedDetail_Close = "Ad_FeedDetail_Close";

}
