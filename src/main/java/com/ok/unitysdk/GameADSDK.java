package com.ok.unitysdk;

import android.app.Activity;
import android.os.Bundle;

import com.ok.unitycore.core.OKSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of an ad SDK adapter. The game registers its placements and its listener, then asks for
 * ads through callFunction; the adapter tells the game what happens through notifyGameADEvent.
 */
public abstract class GameADSDK {
    public enum ADType { Reward, Interstitial, Banner }

    public enum ADEvent { CallFinish, LoadedSuccess, LoadedFail, PlayStart, PlayEnd, PlayFail, Click, Reward }

    public enum ADBannerDir { Top, Bottom }

    /** How the game hears of its ads. */
    public interface GameADListener {
        void onGameADEvent(ADType type, ADEvent event, String sdk, String placementId, String msg);
    }

    private final Map<String, BasePlacementItem> mPlacements = new HashMap<>();
    private final Map<String, String> mNativeInfo = new HashMap<>();
    private Activity mGameActivity;
    private GameADListener mGameListener;

    public void onCreate(Bundle bundle, Activity activity) {
        mGameActivity = activity;
    }

    public Activity getGameActivity() {
        return mGameActivity;
    }

    public void setGameADListener(GameADListener listener) {
        mGameListener = listener;
    }

    /** Registers the game's placement under name for one kind of ad. */
    public void addPlacement(String name, ADType type, BasePlacementItem item) {
        mPlacements.put(type + ":" + name, item);
    }

    protected BasePlacementItem getPlacement(String name, ADType type) {
        return mPlacements.get(type + ":" + name);
    }

    protected void setNativeInfo(String key, String value) {
        mNativeInfo.put(key, value);
    }

    public String getNativeInfo(String key) {
        return mNativeInfo.get(key);
    }

    /**
     * The game's one entry: "operate" names the call, the other keys (ParamVideoName,
     * ParamVideoInit, ParamBannerDir, ParamBannerDestroy) are its arguments.
     */
    public void callFunction(Bundle bundle) {
        String operate = bundle.getString("operate", "");
        switch (operate) {
            case "playRewardAd":
                playRewardAd(bundle);
                break;
            case "playInterstitialAd":
                playInterstitialAd(bundle);
                break;
            case "playBannerAd":
                playBannerAd(bundle);
                break;
            case "removeBanner":
                removeBanner(bundle);
                break;
            default:
                OKSDK.log("unknown operate: %s", operate);
        }
    }

    protected void notifyGameADEvent(ADType type, ADEvent event, String sdk, String placementId, String msg) {
        OKSDK.log("%s %s %s %s %s", sdk, type, placementId, event, msg);
        if (mGameListener != null) {
            mGameListener.onGameADEvent(type, event, sdk, placementId, msg);
        }
    }

    public abstract boolean isRewardAdLoaded(String name);

    public abstract boolean isInterstitialAdLoaded(String name);

    public abstract boolean isBannerAdLoaded(String name);

    protected abstract void playRewardAd(Bundle bundle);

    protected abstract void playInterstitialAd(Bundle bundle);

    protected abstract void playBannerAd(Bundle bundle);

    protected abstract void removeBanner(Bundle bundle);

    public abstract void onDestroy(Activity activity);
}
