package com.heytap.msp.mobad.api.params;

/** Stand-in for the HeyTap mobile ad SDK (an outside ad service): not shipped, only built and tested against. */
public class RewardVideoAdParams {
    public static class Builder {
        /** The stand-in answers at once, so it has no fetch to time out. */
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
