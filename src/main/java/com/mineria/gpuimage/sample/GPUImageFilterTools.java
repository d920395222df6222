/*
 * Holds FilterAdjuster, which turns one 0..100 slider value into the parameter of whichever filter
 * it was given. adjust finds the filter's class through an instanceof chain and sets a value that
 * range maps linearly onto that filter's span.
 */
package com.mineria.gpuimage.sample;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Filter helpers shared by the camera screen and the editor.
 */
public class GPUImageFilterTools {

    /**
     * Drives a filter's own parameter from a 0..100 value. Made for any filter: one without a
     * parameter (tone curve, group, colour invert, grayscale, 3x3 convolution) is left alone.
     */
    public static class FilterAdjuster {

        /**
         * The same filter object the caller passed; adjust changes it in place, so the caller's
         * filter sees each new value.
         */
        private final GPUImageFilter mFilter;

        public FilterAdjuster(GPUImageFilter filter) {
            mFilter = filter;
        }

        /**
         * Worked values at 50: hue 180, brightness 0, sharpness 0, exposure 0, white balance
         * temperature 5000, contrast and saturation 1, gamma 1.5, pixel size 50.5. Posterize casts
         * after mapping, so 50 gives 25.5 and then 25 levels, and 0 gives 1. Highlight/shadow
         * moves both values together, with shadows rising from 0 to 1 while highlights fall from 1
         * to 0. For RGB only the red channel is set, and for vignette only the start.
         */
        public void adjust(int percentage) {
            GPUImageFilter f = mFilter;
            // The first matching class wins, and its branch sets its parameters and stops; a
            // filter of no listed class gets nothing and no error. Each value is computed from the
            // percentage alone, so repeated calls in any order end in the same state as the last
            // call.
            if (f instanceof GPUImageOpacityFilter) {
                ((GPUImageOpacityFilter) f).setOpacity(range(percentage, 0f, 1f));
            } else if (f instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) f).setHue(range(percentage, 0f, 360f));
            } else if (f instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) f).setIntensity(range(percentage, 0f, 4f));
            } else if (f instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) f).setGamma(range(percentage, 0f, 3f));
            } else if (f instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter) f).setPixel(range(percentage, 1f, 100f));
            } else if (f instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) f).setBrightness(range(percentage, -1f, 1f));
            } else if (f instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) f).setSharpness(range(percentage, -4f, 4f));
            } else if (f instanceof GPUImageSobelEdgeDetectionFilter) {
                ((GPUImageSobelEdgeDetectionFilter) f).setLineSize(range(percentage, 0f, 5f));
            } else if (f instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) f).setColorLevels((int) range(percentage, 1f, 50f));
            } else if (f instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) f).setSaturation(range(percentage, 0f, 2f));
            } else if (f instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) f).setExposure(range(percentage, -10f, 10f));
            } else if (f instanceof GPUImageHighlightShadowFilter) {
                // 0 leaves the picture as it is; higher values lift shadows and dim highlights.
                ((GPUImageHighlightShadowFilter) f).setShadows(range(percentage, 0f, 1f));
                ((GPUImageHighlightShadowFilter) f).setHighlights(range(percentage, 1f, 0f));
            } else if (f instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) f).setIntensity(range(percentage, 0f, 1f));
            } else if (f instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) f).setContrast(range(percentage, 0f, 2f));
            } else if (f instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) f).setRed(range(percentage, 0f, 1f));
            } else if (f instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter) f).setTemperature(range(percentage, 2000f, 8000f));
            } else if (f instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) f).setVignetteStart(range(percentage, 0f, 1f));
            }
        }

        /** Linear map of 0..100 onto start..end (values outside 0..100 go past the ends). */
        private static float range(int percentage, float start, float end) {
            // For example, 25 onto -1..1 gives -1 + 2 * 25 / 100 = -0.5; a start greater than the
            // end runs the map backwards.
            return start + (end - start) * percentage / 100f;
        }
    }
}
