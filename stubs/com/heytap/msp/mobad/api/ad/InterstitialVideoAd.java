package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/** Stand-in for the HeyTap mobile ad SDK (an outside ad service): not shipped, only built and tested against. */
public class InterstitialVideoAd {
    private final String mPosId;
    private final IInterstitialVideoAdListener mListener;

    public InterstitialVideoAd(Context context, String posId, IInterstitialVideoAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /** Answers on the main looper: ready, or failed. */
    public void loadAd() {
        MobAdManager.getInstance().answerLoad(mPosId, mListener::onAdReady, mListener::onAdFailed);
    }

    /** Plays the ad as if watched to the end. */
    public void showAd() {
        mListener.onAdShow();
        mListener.onVideoPlayComplete();
        mListener.onAdClose();
    }
}
