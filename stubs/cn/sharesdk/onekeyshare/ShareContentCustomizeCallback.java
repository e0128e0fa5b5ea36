package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Plain stand-in of ShareSDK (a share service, not rebuilt): fills the params for the chosen platform.
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
