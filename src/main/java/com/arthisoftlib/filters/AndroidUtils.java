/*
 * Copies a bitmap's pixels into one int array of width times height entries; the stride equals the
 * width, so rows follow each other with no gap.
 */
package com.arthisoftlib.filters;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class AndroidUtils {

    /** The bitmap's pixels as ARGB ints, row by row from the top left. */
    public static int[] bitmapToIntArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
