package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/** Stand-in for the HeyTap mobile ad SDK (an outside ad service): not shipped, only built and tested against. */
public class RewardVideoAd {
    private final String mPosId;
    private final IRewardVideoAdListener mListener;
    private boolean mIsReady;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /** Answers on the main looper: ready, or failed. */
    public void loadAd(RewardVideoAdParams params) {
        MobAdManager.getInstance().answerLoad(mPosId, () -> {
            mIsReady = true;
            mListener.onAdSuccess();
        }, mListener::onAdFailed);
    }

    public boolean isReady() {
        return mIsReady;
    }

    /** Plays the ad as if watched to the end. */
    public void showAd() {
        mIsReady = false;
        mListener.onVideoPlayStart();
        mListener.onVideoPlayComplete();
        mListener.onReward();
        mListener.onVideoPlayClose(0);
    }
}
