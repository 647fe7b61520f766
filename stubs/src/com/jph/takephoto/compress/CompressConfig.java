/* Stand-in for TakePhoto's CompressConfig: the largest file size (bytes) and side (pixels) of a compressed image. */
package com.jph.takephoto.compress;

public class CompressConfig {

    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {

        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
