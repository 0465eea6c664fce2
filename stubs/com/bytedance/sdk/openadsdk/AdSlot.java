package com.bytedance.sdk.openadsdk;

/**
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad
 * service that answers every request with "no ad", so the app's own code runs on.
 */
public final class AdSlot {
    private final String codeId;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static final class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** No ad is drawn here, so the size is not kept. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
