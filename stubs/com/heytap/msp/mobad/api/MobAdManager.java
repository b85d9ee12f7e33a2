package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

import java.util.function.BiConsumer;

/** Stand-in for the HeyTap mobile ad SDK (an outside ad service): not shipped, only built and tested against. */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private boolean mIsInit;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    /** Answers on the main looper after it returns, as the real SDK does. */
    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mIsInit = appId != null && !appId.isEmpty();
            if (params.mDebug) {
                Log.d("MobAdManager", "init " + appId + ": " + mIsInit);
            }
            if (mIsInit) {
                listener.onSuccess();
            } else {
                listener.onFailed("app id is empty");
            }
        });
    }

    public void exit(Context context) {
        mIsInit = false;
    }

    /** Stand-in only: answers an ad's load on the main looper, failed when the SDK is not
     *  initialized or the placement id is empty, else ready. */
    public void answerLoad(String posId, Runnable ready, BiConsumer<Integer, String> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mIsInit) {
                failed.accept(-1, "sdk is not initialized");
            } else if (posId == null || posId.isEmpty()) {
                failed.accept(-2, "placement id is empty");
            } else {
                ready.run();
            }
        });
    }
}
