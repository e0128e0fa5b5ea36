package com.qq.e.ads.cfg;

/**
 * Plain stand-in of GDT ads (an ad service, not rebuilt): how an ad's video plays; the stand-in
 * plays no video.
 */
public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
