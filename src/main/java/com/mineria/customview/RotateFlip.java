/*
 * Each method builds a Matrix with one scale or rotation and passes it to transform, which draws
 * the whole source through it into a new bitmap.
 */
package com.mineria.customview;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Flips and quarter turns for the editor's rotate panel. Each method leaves its argument as it is
 * and returns a new bitmap.
 */
public class RotateFlip {

    /** Mirrors the picture left to right. */
    public static Bitmap createHFlipImage(Bitmap src) {
        Matrix m = new Matrix();
        // Bitmap.createBitmap moves the mirrored or rotated result back to the origin, so no
        // translate is needed.
        m.preScale(-1f, 1f);
        return transform(src, m);
    }

    /** Mirrors the picture top to bottom. */
    public static Bitmap createVFlipImage(Bitmap src) {
        Matrix m = new Matrix();
        m.preScale(1f, -1f);
        return transform(src, m);
    }

    /** Turns the picture a quarter turn clockwise; width and height swap. */
    public static Bitmap createRotateImage(Bitmap src) {
        Matrix m = new Matrix();
        m.postRotate(90f);
        return transform(src, m);
    }

    /** Turns the picture a quarter turn anticlockwise; width and height swap. */
    public static Bitmap createAntiRotateImage(Bitmap src) {
        Matrix m = new Matrix();
        m.postRotate(-90f);
        return transform(src, m);
    }

    private static Bitmap transform(Bitmap src, Matrix m) {
        // No filtering: flips and quarter turns map each pixel onto exactly one pixel, so
        // smoothing would add nothing.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }
}
