package com.ok.unitysdk;

/**
 * An interstitial video, shown at most once in each space time.
 */
public abstract class GameInterstitialAD extends GameBaseAD {
    private int mSpaceTime;
    private int mSpaceTimeLeft;

    public GameInterstitialAD(String placementId, GameADSDK sdk, String sdkName) {
        super(placementId, sdk, sdkName);
        mADType = GameADSDK.ADType.Interstitial;
    }

    /** For this many seconds after an interstitial shows, a play shows nothing. */
    protected void setSpaceTime(int seconds) {
        mSpaceTime = seconds;
    }

    /** isInit true only preloads; false shows the ad. */
    public synchronized void play(boolean isInit) {
        if (isInit) {
            loadAD();
        } else if (mSpaceTimeLeft > 0) {
            notifyGameADEvent(GameADSDK.ADEvent.CallFinish, "too soon after the last interstitial");
        } else {
            if (mIsLoaded) {
                mSpaceTimeLeft = mSpaceTime * 1000;
            }
            playLoadedAD();
        }
    }

    @Override
    public synchronized void onElpaseTime(int ms) {
        super.onElpaseTime(ms);
        mSpaceTimeLeft = Math.max(0, mSpaceTimeLeft - ms);
    }
}
