package com.heytap.msp.mobad.api.listener;

/** Stand-in for the HeyTap mobile ad SDK (an outside ad service): not shipped, only built and tested against. */
public interface IInitListener {
    void onSuccess();

    void onFailed(String msg);
}
