/*
 * Bridges a game-side ad interface to the MobAdManager SDK for reward, interstitial and banner
 * placements. onCreate starts SDK initialization. Until its success callback runs, play and remove
 * requests are either stored as Bundles in mTodoArray or answered with a not-ready event. On
 * success, initAllAD starts a one-second Timer that feeds elapsed time to every ad wrapper, then
 * replays the stored requests. Each play method looks up the placement, reuses the wrapper with
 * the same placement id or creates and registers one, and delegates to it, while the isXxxLoaded
 * queries read the same lists without creating anything.
 */
package com.oppo.ad;

import android.app.Activity;
import android.os.Bundle;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.ok.unitycore.core.OKSDK;
import com.ok.unitysdk.BannerPlacementItem;
import com.ok.unitysdk.BasePlacementItem;
import com.ok.unitysdk.GameADSDK;
import com.ok.unitysdk.GameBaseAD;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class OppoAD extends GameADSDK {
    /**
     * Requests made before initialization succeeds, each a Bundle whose "operate" key names the
     * method to replay and whose other keys copy the original parameters; emptied by doTodoTask.
     */
    private List<Bundle>          mTodoArray;
    private List<OppoRewardAD>    mRewardArray;
    private List<OppoInterstitialAD> mInterstitialArray;
    private List<OppoBannerAD>    mBannerArray;
    /**
     * Set once by initAllAD and never cleared; it decides whether a request runs now or is queued
     * or rejected.
     */
    private boolean                isInitSDK = false;
    /**
     * Elapsed-realtime timestamp of the previous timer tick, used to compute each tick's delta.
     */
    private long                   mLastTime;
    private Timer                  mTimer;
    /**
     * Read by onCreate when starting the SDK, so it must be assigned before onCreate runs.
     */
    public String               appid;

    @Override
    public void onCreate(Bundle bundle, Activity activity) {
        super.onCreate(bundle, activity);

        this.setNativeInfo("NativeParamBannerHeightDP", "57");
        // A plain list is enough here because the timer task never touches it.
        mTodoArray = new ArrayList<>();
        // The Timer's thread iterates the ad lists while the main thread adds to them.
        mRewardArray = new CopyOnWriteArrayList<>();
        mInterstitialArray = new CopyOnWriteArrayList<>();
        mBannerArray = new CopyOnWriteArrayList<>();

        InitParams initParams = new InitParams.Builder().setDebug(OKSDK.isDebug()).build();
        // Initialization is asynchronous: wrappers are only created after onSuccess calls
        // initAllAD. A failure just logs and leaves isInitSDK false, so later reward and
        // interstitial requests without the init flag are answered as not ready.
        MobAdManager.getInstance().init(activity, appid, initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                OKSDK.log("suceess");
                initAllAD();
            }
            @Override
            public void onFailed(String s) {
                OKSDK.log(s);
            }
        });
    }

    private void initAllAD() {
        // The guard keeps a repeated success callback from starting a second timer, while queued
        // requests are still drained below.
        if (!isInitSDK) {
            isInitSDK = true;
            mLastTime = android.os.SystemClock.elapsedRealtime();
            mTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    long nowTime = android.os.SystemClock.elapsedRealtime();
                    // The delta is the real time since the last tick, about 1000 ms with the
                    // one-second period; for example, ticks at 5000 and 6010 give 1010. mLastTime
                    // is updated only after all three lists have been visited.
                    int elapsedTime = (int)(nowTime - mLastTime);
                    for (OppoRewardAD rewardAD : mRewardArray) {
                        rewardAD.onElpaseTime(elapsedTime);
                    }
                    for (OppoInterstitialAD interstitialAD : mInterstitialArray) {
                        interstitialAD.onElpaseTime(elapsedTime);
                    }
                    for (OppoBannerAD bannerAD : mBannerArray) {
                        bannerAD.onElpaseTime(elapsedTime);
                    }
                    mLastTime = nowTime;
                }
            };
            // First run immediately, then every 1000 ms on the Timer's own thread.
            mTimer.schedule(task, 0, 1000);
        }
        // isInitSDK is already true here, so every replayed request takes the initialized branch
        // and nothing is added to mTodoArray while doTodoTask iterates it.
        doTodoTask();
    }

    @Override
    public boolean isRewardAdLoaded(String placement) {
        // The lists are created in onCreate; a query before that reports not loaded.
        if (mRewardArray == null) {
            return false;
        }
        BasePlacementItem item = getPlacement(placement, ADType.Reward);//获取广告信息
        if (item == null) {
            return false;
        }
        // The play methods add a wrapper only when none with the same placement id exists, so the
        // first match is the only one.
        for (GameBaseAD ad : mRewardArray) {
            if (ad.getPlacementId().equals(item.placementId)) {
                return ad.isLoaded();
            }
        }
        return false;
    }

    @Override
    protected void playRewardAd(Bundle bundle) {
        String adName = bundle.getString("ParamVideoName", "");
        String videoInit = bundle.getString("ParamVideoInit", "");
        BasePlacementItem placementItem = getPlacement(adName, ADType.Reward);
        if (placementItem == null) {
            OKSDK.log("can not find ad, key = %s", adName);
            notifyGameADEvent(ADType.Reward, ADEvent.CallFinish, "max", "null", "not found");
            return;
        }
        // Only a case-insensitive "true" counts as the init flag; a missing value defaults to ""
        // and means false.
        boolean isInit = videoInit.equalsIgnoreCase("true");
        if (isInitSDK) {
            OppoRewardAD ad = null;
            for (OppoRewardAD tmpAD : mRewardArray) {
                if (tmpAD.getPlacementId().equals(placementItem.placementId)) {
                    ad = tmpAD;
                    break;
                }
            }
            if(ad == null) {
                // Wrappers are created on the first play of a placement and kept in the list from
                // then on, so the timer keeps ticking them.
                ad = new OppoRewardAD(placementItem.placementId, this);
                mRewardArray.add(ad);
            }
            ad.play(isInit);
        } else {
            // Before initialization, only requests carrying the init flag are kept for replay; the
            // others fail at once with a not-ready CallFinish event.
            if (isInit) {
                Bundle ab = new Bundle();
                ab.putString("operate", "playRewardAd");
                ab.putString("ParamVideoName", bundle.getString("ParamVideoName", ""));
                ab.putString("ParamVideoInit", bundle.getString("ParamVideoInit", ""));
                mTodoArray.add(ab);
            } else {
                notifyGameADEvent(ADType.Reward, ADEvent.CallFinish, "max", placementItem.placementId, "not ready");
            }
        }
    }

    @Override
    public boolean isInterstitialAdLoaded(String placementId) {
        if(mInterstitialArray == null) {
            return false;
        }
        BasePlacementItem item = getPlacement(placementId, ADType.Interstitial);
        if (item == null) {
            return false;
        }
        for(GameBaseAD ad : mInterstitialArray) {
            if(ad.getPlacementId().equals(item.placementId)) {
                return ad.isLoaded();
            }
        }
        return false;
    }

    @Override
    protected void playInterstitialAd(Bundle bundle) {
        String adName = bundle.getString("ParamVideoName", "");
        String videoInit = bundle.getString("ParamVideoInit", "");
        BasePlacementItem placementItem = getPlacement(adName, ADType.Interstitial);
        if (placementItem == null) {
            OKSDK.log("can not find ad, key = %s", adName);
            notifyGameADEvent(ADType.Interstitial, ADEvent.CallFinish, "max", "null", "not found");
            return;
        }
        boolean isInit = videoInit.equalsIgnoreCase("true");
        if (isInitSDK) {
            OppoInterstitialAD ad = null;
            for (OppoInterstitialAD tmpAD : mInterstitialArray) {
                if (tmpAD.getPlacementId().equals(placementItem.placementId)) {
                    ad = tmpAD;
                    break;
                }
            }
            if(ad == null) {
                ad = new OppoInterstitialAD(placementItem.placementId, this);
                mInterstitialArray.add(ad);
            }
            ad.play(isInit);
        } else {
            // Same queue-or-reject rule as playRewardAd, with the interstitial event type.
            if (isInit) {
                Bundle ab = new Bundle();
                ab.putString("operate", "playInterstitialAd");
                ab.putString("ParamVideoName", bundle.getString("ParamVideoName", ""));
                ab.putString("ParamVideoInit", bundle.getString("ParamVideoInit", ""));
                mTodoArray.add(ab);
            } else {
                notifyGameADEvent(ADType.Interstitial, ADEvent.CallFinish, "max", placementItem.placementId, "not ready");
            }
        }
    }

    @Override
    public boolean isBannerAdLoaded(String placementId) {
        if(mBannerArray == null) {
            return false;
        }
        BasePlacementItem item = getPlacement(placementId, ADType.Banner);
        if (item == null) {
            return false;
        }
        for(GameBaseAD ad : mBannerArray) {
            if(ad.getPlacementId().equals(item.placementId)) {
                return ad.isLoaded();
            }
        }
        return false;
    }

    @Override
    protected void playBannerAd(Bundle bundle) {
        // Unlike reward and interstitial requests, banner requests are always queued before
        // initialization, whatever their init flag.
        if (isInitSDK) {
            String adName = bundle.getString("ParamVideoName", "");
            // The cast assumes banner placements come back as BannerPlacementItem, whose width and
            // height are passed to play.
            BannerPlacementItem placementItem = (BannerPlacementItem) getPlacement(adName, ADType.Banner);
            if (placementItem == null) {
                OKSDK.log("can not find ad, key = %s", adName);
                return;
            }
            OppoBannerAD ad = null;
            for (OppoBannerAD tmpAD : mBannerArray) {
                if (tmpAD.getPlacementId().equals(placementItem.placementId)) {
                    ad = tmpAD;
                    break;
                }
            }
            if(ad == null) {
                ad = new OppoBannerAD(placementItem.placementId, this);
                mBannerArray.add(ad);
            }
            // ADBannerDir.valueOf needs an exact constant name, with Bottom used when
            // ParamBannerDir is missing; the init flag is compared case-insensitively.
            ad.play(placementItem.width, placementItem.height, ADBannerDir.valueOf(bundle.getString("ParamBannerDir", "Bottom")), bundle.getString("ParamVideoInit", "").equalsIgnoreCase("true"));
        } else {
            Bundle ab = new Bundle();
            ab.putString("operate", "playBannerAd");
            ab.putString("ParamVideoName", bundle.getString("ParamVideoName", ""));
            ab.putString("ParamVideoInit", bundle.getString("ParamVideoInit", ""));
            ab.putString("ParamBannerDir", bundle.getString("ParamBannerDir", "Bottom"));
            mTodoArray.add(ab);
        }
    }

    @Override
    protected void removeBanner(Bundle bundle) {
        if (isInitSDK) {
            String adName = bundle.getString("ParamVideoName", "");
            BannerPlacementItem placementItem = (BannerPlacementItem) getPlacement(adName, ADType.Banner);
            if (placementItem == null) {
                OKSDK.log("can not find ad, key = %s", adName);
                return;
            }
            // Only an existing wrapper is told to remove, so a placement never played is ignored;
            // the banner is destroyed only when ParamBannerDestroy is exactly "true".
            for (OppoBannerAD tmpAD : mBannerArray) {
                if (tmpAD.getPlacementId().equals(placementItem.placementId)) {
                    tmpAD.removeBanner(bundle.getString("ParamBannerDestroy", "").equals("true"));
                    break;
                }
            }
        } else {
            Bundle ab = new Bundle();
            ab.putString("operate", "removeBanner");
            ab.putString("ParamVideoName", bundle.getString("ParamVideoName", ""));
            ab.putString("ParamBannerDestroy", bundle.getString("ParamBannerDestroy", ""));
            mTodoArray.add(ab);
        }
    }

    /**
     * Replays queued requests in arrival order, so a queued remove that follows a queued play of
     * the same banner runs after it; unknown operate values are skipped, and entries are dropped
     * only by the clear after the loop.
     */
    private void doTodoTask() {
        for (Bundle tb : mTodoArray) {
            String operate = tb.getString("operate", "");
            if (operate.equalsIgnoreCase("playRewardAd")) {
                playRewardAd(tb);
            } else if (operate.equalsIgnoreCase("playInterstitialAd")) {
                playInterstitialAd(tb);
            } else if (operate.equalsIgnoreCase("playBannerAd")) {
                playBannerAd(tb);
            } else if (operate.equalsIgnoreCase("removeBanner")) {
                removeBanner(tb);
            }
        }
        mTodoArray.clear();
    }

    @Override
    public void onDestroy(Activity activity) {
        // mTimer is null if initialization never succeeded, hence the check; cancelling stops
        // further ticks.
        MobAdManager.getInstance().exit(activity);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
