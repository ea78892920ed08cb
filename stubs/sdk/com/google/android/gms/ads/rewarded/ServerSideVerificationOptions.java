/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members
 * FreeCoins calls. Callbacks come on the main thread, as the real SDK gives them.
 */
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    final String customData;

    ServerSideVerificationOptions(String customData) {
        this.customData = customData;
    }

    public static class Builder {
        private String customData;

        /**
         * Only custom data is set here; the real builder can also set a user ID.
         */
        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(customData);
        }
    }
}
