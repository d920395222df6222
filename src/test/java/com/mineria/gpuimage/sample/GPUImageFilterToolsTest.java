/*
 * Checks FilterAdjuster, which maps a 0–100 value onto one parameter of the filter it wraps. For
 * each filter type, it reads the private parameter field back after adjust(0), adjust(50) and
 * adjust(100), and compares it with the expected start, middle and end of the range. For filters
 * without such a parameter, it snapshots every field, including nested array contents and a
 * group's inner filters, before and after adjust(40), and requires the snapshots to be equal.
 */
package com.mineria.gpuimage.sample;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import com.mineria.gpuimage.sample.GPUImageFilterTools.FilterAdjuster;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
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
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric lets the filters be constructed and their fields read without a GL context.
 */
@RunWith(RobolectricTestRunner.class)
public class GPUImageFilterToolsTest {

    /** adjust(0), (50) and (100) set each filter's own parameter to its range's start, middle and end. */
    @Test
    public void adjustMapsPercentOntoEachFilterRange() {
        // Most constructor values lie off the three expected points (hue 90, gamma 2, brightness
        // 1.5), so an adjust that changes nothing still fails.
        range(new GPUImageOpacityFilter(), "opacity", 0, 0.5f, 1);
        range(new GPUImageHueFilter(90f), "hue", 0, 180, 360);
        range(new GPUImageEmbossFilter(), "intensity", 0, 2, 4);
        range(new GPUImageGammaFilter(2f), "gamma", 0, 1.5f, 3);
        // The range starts at 1, so the middle is 1 + 99 × 0.5 = 50.5.
        range(new GPUImagePixelationFilter(), "pixel", 1, 50.5f, 100);
        range(new GPUImageBrightnessFilter(1.5f), "brightness", -1, 0, 1);
        range(new GPUImageSharpenFilter(), "sharpness", -4, 0, 4);
        range(new GPUImagePosterizeFilter(), "colorLevels", 1, 25, 50);
        range(new GPUImageSaturationFilter(1f), "saturation", 0, 1, 2);
        range(new GPUImageExposureFilter(0f), "exposure", -10, 0, 10);
        range(new GPUImageHighlightShadowFilter(0f, 1f), "shadows", 0, 0.5f, 1);
        // Highlights run backwards, from 1 at 0 to 0 at 100.
        range(new GPUImageHighlightShadowFilter(0f, 1f), "highlights", 1, 0.5f, 0);
        range(new GPUImageMonochromeFilter(1f, new float[] {0.6f, 0.45f, 0.3f, 1f}), "intensity", 0, 0.5f, 1);
        range(new GPUImageContrastFilter(2f), "contrast", 0, 1, 2);
        range(new GPUImageRGBFilter(1f, 1f, 1f), "red", 0, 0.5f, 1);
        // 2000 + 6000 × 0.5 gives the middle value of 5000.
        range(new GPUImageWhiteBalanceFilter(5000f, 0f), "temperature", 2000, 5000, 8000);
        range(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f}, 0.3f, 0.75f),
                "vignetteStart", 0, 0.5f, 1);
        GPUImageSobelEdgeDetectionFilter sobel = new GPUImageSobelEdgeDetectionFilter();
        FilterAdjuster adjuster = new FilterAdjuster(sobel);
        for (int percent = 0; percent <= 100; percent += 50) {
            adjuster.adjust(percent);
            // The Sobel filter is a group, and the adjusted lineSize lives in its second inner
            // filter rather than in the group itself.
            Number lineSize = ReflectionHelpers.getField(sobel.getFilters().get(1), "lineSize");
            // lineSize is percent / 20, so 0, 50 and 100 give 0, 2.5 and 5.
            assertEquals("sobel lineSize at " + percent, percent / 20f, lineSize.floatValue(), 1e-4f);
        }
    }

    /** Filters without a parameter are left exactly as they were, and adjusting them does not throw. */
    @Test
    public void adjustLeavesFiltersWithoutParameterAlone() throws Exception {
        GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
        // A non-default kernel makes any overwrite by adjust show up in the snapshot.
        convolution.setConvolutionKernel(new float[] {-1f, 0f, 1f, -2f, 0f, 2f, -1f, 0f, 1f});
        // The group's brightness and contrast filters are adjustable on their own; state()
        // recurses into them to prove the adjuster leaves a group's members untouched.
        GPUImageFilterGroup group = new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(
                new GPUImageBrightnessFilter(1.5f), new GPUImageContrastFilter(2f)));
        for (GPUImageFilter filter : new GPUImageFilter[] {new GPUImageToneCurveFilter(), group,
                new GPUImageColorInvertFilter(), new GPUImageGrayscaleFilter(), convolution}) {
            String before = state(filter);
            new FilterAdjuster(filter).adjust(40);
            assertEquals(filter.getClass().getSimpleName(), before, state(filter));
        }
    }

    private static void range(GPUImageFilter filter, String field, float start, float middle, float end) {
        FilterAdjuster adjuster = new FilterAdjuster(filter);
        float[] expected = {start, middle, end};
        for (int i = 0; i < 3; i++) {
            // The steps are 0, 50 and 100, matching expected[0..2].
            adjuster.adjust(i * 50);
            assertEquals(filter.getClass().getSimpleName() + " " + field + " at " + i * 50, expected[i],
                    ((Number) ReflectionHelpers.getField(filter, field)).floatValue(), 1e-3f);
        }
    }

    /** Every field of the filter (and of a group's filters), with the contents of arrays and lists. */
    private static String state(Object filter) throws Exception {
        StringBuilder s = new StringBuilder();
        // Walks up the class chain to Object, so fields inherited from GPUImageFilter are captured
        // as well.
        for (Class<?> c = filter.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    // The fields are private, so access has to be opened before reading.
                    f.setAccessible(true);
                    s.append(f.getName()).append('=')
                            .append(Arrays.deepToString(new Object[] {f.get(filter)}));
                }
            }
        }
        // Inner filters are appended after the group's own fields, so a change inside any member
        // alters the snapshot.
        if (filter instanceof GPUImageFilterGroup) {
            for (GPUImageFilter inner : ((GPUImageFilterGroup) filter).getFilters()) {
                s.append(state(inner));
            }
        }
        return s.toString();
    }
}
