// Stand-in for the OPPO ad SDK's reward video parameters; the stand-in reads none of them.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {

    public static class Builder {

        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
