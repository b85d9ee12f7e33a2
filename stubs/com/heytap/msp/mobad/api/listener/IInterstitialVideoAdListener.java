package com.heytap.msp.mobad.api.listener;

/** Stand-in for the HeyTap mobile ad SDK (an outside ad service): not shipped, only built and tested against. */
public interface IInterstitialVideoAdListener {
    void onAdReady();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onVideoPlayComplete();

    void onAdClose();
}
