package com.qq.e.ads.nativ;

/**
 * Plain stand-in of GDT ads (an ad service, not rebuilt): the size asked for a native express ad.
 */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
