package com.ok.unitysdk;

/**
 * A rewarded video: the game learns from the play's CallFinish whether it earned the reward.
 */
public abstract class GameRewardAD extends GameBaseAD {
    private boolean mIsRewarded;

    public GameRewardAD(String placementId, GameADSDK sdk, String sdkName) {
        super(placementId, sdk, sdkName);
        mADType = GameADSDK.ADType.Reward;
    }

    /** isInit true only preloads; false shows the ad. */
    public void play(boolean isInit) {
        if (isInit) {
            loadAD();
        } else {
            playLoadedAD();
        }
    }

    protected void onSDKADGetReward() {
        mIsRewarded = true;
    }

    @Override
    protected void onSDKADFinished(String msg) {
        super.onSDKADFinished(msg == null && !mIsRewarded ? "closed without reward" : msg);
        mIsRewarded = false;
    }
}
