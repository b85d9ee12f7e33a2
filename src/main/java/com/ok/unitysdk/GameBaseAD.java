package com.ok.unitysdk;

/**
 * One ad placement of one ad SDK. The subclass drives the SDK; this class keeps whether the ad is
 * loaded, reloads it after a failed load and reports to the game through mListener.
 */
public abstract class GameBaseAD {
    /** How long after a failed load the ad loads again, in ms. */
    private static final int RELOAD_DELAY = 5000;

    protected String mPlacementId;
    protected GameADSDK mListener;
    GameADSDK.ADType mADType;
    private final String mSDKName;
    boolean mIsLoaded;
    boolean mIsLoading;
    private int mReloadTime;

    public GameBaseAD(String placementId, GameADSDK sdk, String sdkName) {
        mPlacementId = placementId;
        mListener = sdk;
        mSDKName = sdkName;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    protected abstract void onTriggerSDKLoadAD();

    protected abstract void onTriggerSDKPlayAD();

    /** Starts a load unless the ad is loaded or a load is running. */
    void loadAD() {
        if (!mIsLoaded && !mIsLoading) {
            mIsLoading = true;
            onTriggerSDKLoadAD();
        }
    }

    /** Shows a loaded ad; otherwise the game hears at once that it is not ready, and it loads. */
    void playLoadedAD() {
        if (mIsLoaded) {
            onTriggerSDKPlayAD();
        } else {
            notifyGameADEvent(GameADSDK.ADEvent.CallFinish, "not ready");
            loadAD();
        }
    }

    protected void notifyGameADEvent(GameADSDK.ADEvent event, String msg) {
        mListener.notifyGameADEvent(mADType, event, mSDKName, mPlacementId, msg);
    }

    protected void onSDKADLoadSuccess() {
        mIsLoading = false;
        mIsLoaded = true;
    }

    protected synchronized void onSDKADLoadFail(String msg) {
        mIsLoading = false;
        mIsLoaded = false;
        mReloadTime = RELOAD_DELAY;
    }

    /** The play is over: msg is null when the ad played, else why not. */
    protected void onSDKADFinished(String msg) {
        mIsLoaded = false;
        notifyGameADEvent(GameADSDK.ADEvent.CallFinish, msg);
    }

    /** A tick of the adapter's Timer, on the Timer's thread: ms have passed since the last. */
    public synchronized void onElpaseTime(int ms) {
        if (mReloadTime > 0) {
            mReloadTime -= ms;
            if (mReloadTime <= 0) {
                mListener.getGameActivity().runOnUiThread(this::loadAD);
            }
        }
    }
}
