package com.heytap.msp.mobad.api.params;

/** Stand-in for the HeyTap mobile ad SDK (an outside ad service): not shipped, only built and tested against. */
public class RewardVideoAdParams {
    final long mFetchTimeout;

    private RewardVideoAdParams(long fetchTimeout) {
        mFetchTimeout = fetchTimeout;
    }

    public static class Builder {
        private long mFetchTimeout;

        public Builder setFetchTimeout(long fetchTimeout) {
            mFetchTimeout = fetchTimeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams(mFetchTimeout);
        }
    }
}
