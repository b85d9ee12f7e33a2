package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/** Stand-in for the HeyTap mobile ad SDK (an outside ad service): not shipped, only built and tested against. */
public class BannerAd {
    private final String mPosId;
    private final View mAdView;
    private IBannerAdListener mListener;

    public BannerAd(Activity activity, String posId) {
        mPosId = posId;
        // A plain grey placeholder where the real SDK draws its creative.
        mAdView = new View(activity);
        mAdView.setBackgroundColor(Color.GRAY);
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public View getAdView() {
        return mAdView;
    }

    /** Answers on the main looper: ready and then shown while its view is visible, or failed. */
    public void loadAd() {
        MobAdManager.getInstance().answerLoad(mPosId, () -> {
            mListener.onAdReady();
            if (mAdView.getVisibility() == View.VISIBLE) {
                mListener.onAdShow();
            }
        }, mListener::onAdFailed);
    }

    public void destroyAd() {
        if (mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }
}
