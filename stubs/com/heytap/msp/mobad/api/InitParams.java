package com.heytap.msp.mobad.api;

/** Stand-in for the HeyTap mobile ad SDK (an outside ad service): not shipped, only built and tested against. */
public class InitParams {
    final boolean mDebug;

    private InitParams(boolean debug) {
        mDebug = debug;
    }

    public static class Builder {
        private boolean mDebug;

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(mDebug);
        }
    }
}
