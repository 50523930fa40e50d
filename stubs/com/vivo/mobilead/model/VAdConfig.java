// Stand-in for the Vivo ad SDK (not served): the init settings (debug changes nothing in the stand-in).
package com.vivo.mobilead.model;

public class VAdConfig {
    private final String mediaId;

    private VAdConfig(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private String mediaId;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
                return this;
        }

        public VAdConfig build() {
            return new VAdConfig(mediaId);
        }
    }
}
