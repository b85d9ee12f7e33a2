package com.ok.unitysdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A banner whose SDK view lives in mBannerContainer, which sits on the game's window at the top
 * or the bottom.
 */
public abstract class GameBannerAD extends GameBaseAD {
    protected ViewGroup mBannerContainer;
    private boolean mIsWanted;

    public GameBannerAD(String placementId, GameADSDK sdk, String sdkName) {
        super(placementId, sdk, sdkName);
        mADType = GameADSDK.ADType.Banner;
        mBannerContainer = new FrameLayout(sdk.getGameActivity());
    }

    /**
     * Places the container, width × height dp at dir. isInit true only loads; false shows the
     * banner once it is loaded.
     */
    public void play(int width, int height, GameADSDK.ADBannerDir dir, boolean isInit) {
        Activity activity = mListener.getGameActivity();
        float density = activity.getResources().getDisplayMetrics().density;
        int gravity = Gravity.CENTER_HORIZONTAL | (dir == GameADSDK.ADBannerDir.Top ? Gravity.TOP : Gravity.BOTTOM);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.round(width * density), Math.round(height * density), gravity);
        if (mBannerContainer.getParent() == null) {
            activity.addContentView(mBannerContainer, params);
        } else {
            mBannerContainer.setLayoutParams(params);
        }
        mIsWanted |= !isInit;
        if (!mIsLoaded) {
            loadAD();
        } else if (!isInit) {
            onTriggerSDKPlayAD();
        }
    }

    /** false hides the banner and keeps it loaded; true destroys it. */
    public void removeBanner(boolean destroy) {
        mIsWanted = false;
        if (destroy) {
            onTriggerSDKDestroyAD();
            mIsLoaded = false;
            mIsLoading = false;
        } else if (mIsLoaded) {
            onTriggerSDKHideAD();
        }
    }

    protected abstract void onTriggerSDKDestroyAD();

    protected abstract void onTriggerSDKHideAD();

    @Override
    protected void onSDKADLoadSuccess() {
        super.onSDKADLoadSuccess();
        if (mIsWanted) {
            onTriggerSDKPlayAD();
        } else {
            onTriggerSDKHideAD();
        }
    }

    /** The player closed the banner in the SDK. */
    protected void onCloseBanner() {
        mIsWanted = false;
        notifyGameADEvent(GameADSDK.ADEvent.CallFinish, null);
    }
}
