package com.elsatia.picturedetect.view;

import android.graphics.Bitmap;

/**
 * Blurs a picture over a radius: a box of that radius runs along the rows, then the columns, and
 * the two passes run twice, which comes close to a gaussian blur.
 */
public class StackBlur {

    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pix, w, h, 1, w, radius);
            boxBlur(pix, h, w, w, 1, radius);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs `lines` lines of `length` pixels: `step` moves along a line, `lineStep` to the next
     * line. Pixels past either end count as the end pixel.
     */
    private static void boxBlur(int[] pix, int length, int lines, int step, int lineStep, int radius) {
        int[] line = new int[length];
        int div = radius * 2 + 1;
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pix[start + i * step];
            }
            int[] sum = new int[4];
            for (int k = -radius; k <= radius; k++) {
                add(sum, line[Math.min(length - 1, Math.max(0, k))], 1);
            }
            for (int i = 0; i < length; i++) {
                pix[start + i * step] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
                add(sum, line[Math.max(0, i - radius)], -1);
                add(sum, line[Math.min(length - 1, i + radius + 1)], 1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xff);
        sum[2] += sign * (color >> 8 & 0xff);
        sum[3] += sign * (color & 0xff);
    }
}
