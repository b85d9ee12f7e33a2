/*
 * Drives one banner placement through the base GameBannerAD life cycle by mapping its load, play,
 * hide and destroy triggers onto a BannerAd, and turns the BannerAd's listener callbacks into game
 * events. The BannerAd view is added to the base class's mBannerContainer when the ad is created,
 * and showing or hiding toggles that view's visibility instead of reloading.
 */
package com.oppo.ad;

import android.view.View;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.ok.unitycore.core.OKSDK;
import com.ok.unitysdk.GameADSDK;
import com.ok.unitysdk.GameBannerAD;

public class OppoBannerAD extends GameBannerAD implements IBannerAdListener {
    private BannerAd                mBannerAd;

    public OppoBannerAD(String placementId, OppoAD adsdk) {
        super(placementId, adsdk, "oppo");
    }

    @Override
    protected void onTriggerSDKLoadAD() {
        // The BannerAd and its view are created once and reused for reloads; after
        // onTriggerSDKDestroyAD clears mBannerAd, the next load builds a new one.
        if (mBannerAd == null) {
            mBannerAd = new BannerAd(mListener.getGameActivity(), mPlacementId);
            mBannerAd.setAdListener(this);
            View bannerAdView = mBannerAd.getAdView();
            if(bannerAdView != null) {
                mBannerContainer.addView(bannerAdView);
            }
        }
        mBannerAd.loadAd();
    }

    @Override
    protected void onTriggerSDKPlayAD() {
        // Needs mBannerAd from a prior load with no destroy since; a missing view is skipped.
        View bannerAdView = mBannerAd.getAdView();
        if(bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onTriggerSDKDestroyAD() {
        if(mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
    }

    @Override
    protected void onTriggerSDKHideAD() {
        View bannerAdView = mBannerAd.getAdView();
        if(bannerAdView != null) {
            bannerAdView.setVisibility(View.INVISIBLE);
        }
    }

    //广告数据请求成功
    @Override
    public void onAdReady() {
        OKSDK.log("success");
        // The game event is sent before the base class is told the load succeeded.
        notifyGameADEvent(GameADSDK.ADEvent.LoadedSuccess, null);
        onSDKADLoadSuccess();
    }

    //此回调不处理
    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdClose() {
        OKSDK.log("success");
        // Closing hands off to the base class's onCloseBanner without sending a game event here.
        onCloseBanner();
    }

    //广告已经进入展示阶段
    @Override
    public void onAdShow() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.PlayStart, null);
    }

    //广告请求失败
    @Override
    public void onAdFailed(int code, String msg) {
        OKSDK.log("code:%d, msg:%s", code, msg);
        notifyGameADEvent(GameADSDK.ADEvent.LoadedFail, msg);
        onSDKADLoadFail(msg);
    }

    //展示点击
    @Override
    public void onAdClick() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.Click, null);
    }
}
