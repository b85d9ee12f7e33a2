/*
 * Wraps one reward video placement: the base GameRewardAD triggers loads and plays, and this class
 * builds a RewardVideoAd per load and relays its callbacks as game events and base-class
 * notifications. Completion, reward and finish are separate signals: PlayEnd on video completion,
 * Reward plus onSDKADGetReward on reward, and onSDKADFinished on the first close after a play
 * starts, whether that close comes from the video or the landing page.
 */
package com.oppo.ad;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.ok.unitycore.core.OKSDK;
import com.ok.unitysdk.GameADSDK;
import com.ok.unitysdk.GameRewardAD;

public class OppoRewardAD extends GameRewardAD implements IRewardVideoAdListener {
    private RewardVideoAd mRewardAd;
    private boolean       mIsCloseAd;

    public OppoRewardAD(String placementId, OppoAD adsdk) {
        super(placementId, adsdk, "oppo");
    }

    @Override
    protected void onTriggerSDKLoadAD() {
        // A new RewardVideoAd is made for each load, with a fetch timeout of 3000 set through
        // RewardVideoAdParams.
        mRewardAd = new RewardVideoAd(mListener.getGameActivity(), mPlacementId, this);
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams
                .Builder()
                .setFetchTimeout(3000)
                .build();
        mRewardAd.loadAd(rewardVideoAdParams);
    }

    @Override
    protected void onTriggerSDKPlayAD() {
        // An ad that is not ready finishes the play at once with "ad is null", even when the
        // object exists but has not finished loading.
        if (mRewardAd != null && mRewardAd.isReady()) {
            mRewardAd.showAd();
        } else {
            onSDKADFinished("ad is null");
        }
    }

    @Override
    public void onAdSuccess() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.LoadedSuccess, null);
        onSDKADLoadSuccess();
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdFailed(int code, String msg) {
        OKSDK.log("code:%d, msg:%s", code, msg);
        notifyGameADEvent(GameADSDK.ADEvent.LoadedFail, msg);
        onSDKADLoadFail(msg);
    }

    @Override
    public void onAdClick(long time) {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.Click, null);
    }

    @Override
    public void onVideoPlayStart() {
        OKSDK.log("success");
        mIsCloseAd = false;
        notifyGameADEvent(GameADSDK.ADEvent.PlayStart, null);
    }

    @Override
    public void onVideoPlayComplete() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.PlayEnd, null);
    }

    @Override
    public void onVideoPlayError(String msg) {
        OKSDK.log(msg);
        notifyGameADEvent(GameADSDK.ADEvent.PlayFail, msg);
    }

    @Override
    public void onVideoPlayClose(long msg) {
        // mIsCloseAd is cleared by onVideoPlayStart and set by the first close, so a video close
        // and a landing-page close together finish a play only once; before any play start it is
        // false, so a single close still finishes.
        if(!mIsCloseAd) {
            mIsCloseAd = true;
            onSDKADFinished(null);
        }
    }

    @Override
    public void onLandingPageOpen() {
        OKSDK.log("success");
    }

    @Override
    public void onLandingPageClose() {
        OKSDK.log("success");
        if(!mIsCloseAd) {
            mIsCloseAd = true;
            onSDKADFinished(null);
        }
    }

    @Override
    public void onReward(Object... msgs) {
        OKSDK.log("success");
        // The game event is sent before the base class records the reward.
        notifyGameADEvent(GameADSDK.ADEvent.Reward, null);
        onSDKADGetReward();
    }
}
