// Stand-in for the OPPO ad SDK's splash parameters.
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    public final String title;
    public final String desc;

    private SplashAdParams(Builder builder) {
        title = builder.title;
        desc = builder.desc;
    }

    public static class Builder {
        private String title;
        private String desc;

        /**
         * This stub ignores the timeout, unlike the OPPO SDK, which keeps it in the built
         * parameters.
         */
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
