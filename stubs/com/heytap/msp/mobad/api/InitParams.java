// Stand-in for the OPPO ad SDK's init parameters; the stand-in reads none of them.
package com.heytap.msp.mobad.api;

public class InitParams {

    public static class Builder {

        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
