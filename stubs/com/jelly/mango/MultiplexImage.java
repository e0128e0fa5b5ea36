package com.jelly.mango;

/**
 * Replacement of the Mango image viewer (not served here): one picture by its path or URL.
 */
public class MultiplexImage {
    private final String path;

    public MultiplexImage(String path, int type) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
