package com.bytedance.sdk.openadsdk;

/**
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad
 * service that answers every request with "no ad", so the app's own code runs on.
 */
public final class TTAdConfig {
    private final String appName;

    private TTAdConfig(String appName) {
        this.appName = appName;
    }

    public static final class Builder {
        private String appName;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appName);
        }
    }
}
