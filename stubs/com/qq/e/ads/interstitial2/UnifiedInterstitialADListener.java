package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/**
 * Plain stand-in of GDT ads (an ad service, not rebuilt).
 */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
