/*
 * Wraps one interstitial video placement: the base GameInterstitialAD triggers loads and plays,
 * and this class creates an InterstitialVideoAd for each load and translates its callbacks into
 * game events and base-class notifications. mIsPlayEnd ties the show, completion and close
 * callbacks together so that a play reports PlayEnd once.
 */
package com.oppo.ad;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.ok.unitycore.core.OKSDK;
import com.ok.unitysdk.GameADSDK;
import com.ok.unitysdk.GameInterstitialAD;

public class OppoInterstitialAD extends GameInterstitialAD implements  IInterstitialVideoAdListener {
    private InterstitialVideoAd mInterstitialAd;
    private boolean             mIsPlayEnd;

    public OppoInterstitialAD(String placementId, OppoAD adsdk) {
        super(placementId, adsdk, "oppo");
        setSpaceTime(30);
    }

    @Override
    protected void onTriggerSDKLoadAD() {
        // Each load replaces the previous InterstitialVideoAd, so play shows the most recently
        // loaded one.
        mInterstitialAd = new InterstitialVideoAd(mListener.getGameActivity(), mPlacementId, this);
        mInterstitialAd.loadAd();
    }

    @Override
    protected void onTriggerSDKPlayAD() {
        if(mInterstitialAd != null) {
            mInterstitialAd.showAd();
        } else {
            OKSDK.log("can not find interstitial");
        }
    }

    @Override
    public void onAdReady() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.LoadedSuccess, null);
        onSDKADLoadSuccess();
    }

    @Override
    public void onAdClose() {
        OKSDK.log("success");
        // PlayEnd is sent here only while mIsPlayEnd is false. It is set here and on video
        // completion, and cleared when a play starts.
        if(!mIsPlayEnd) {
            mIsPlayEnd = true;
            notifyGameADEvent(GameADSDK.ADEvent.PlayEnd, null);
        }
        // Trace: show clears the flag, and completion sends PlayEnd and sets it, so the close
        // sends nothing more and only finishes. A close without completion sends PlayEnd itself.
        // onSDKADFinished runs on every close.
        onSDKADFinished(null);
    }

    @Override
    public void onAdShow() {
        OKSDK.log("success");
        mIsPlayEnd = false;
        notifyGameADEvent(GameADSDK.ADEvent.PlayStart, null);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        OKSDK.log("code:%d, msg:%s", code, msg);
        notifyGameADEvent(GameADSDK.ADEvent.LoadedFail, msg);
        onSDKADLoadFail(msg);
    }

    @Override
    public void onAdClick() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.Click, null);
    }

    /**
     * Load failures are handled by the (int, String) overload; this one is left empty.
     */
    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onVideoPlayComplete() {
        OKSDK.log("success");
        mIsPlayEnd = true;
        notifyGameADEvent(GameADSDK.ADEvent.PlayEnd, null);
    }
}
