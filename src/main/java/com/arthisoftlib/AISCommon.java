/*
 * Reads the screen size from the wrapped context's display metrics each time it is asked, so
 * nothing is kept between calls.
 */
package com.arthisoftlib;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts for a context.
 */
public class AISCommon {

    private final Context mContext;

    public AISCommon(Context context) {
        mContext = context;
    }

    /** The screen's {width, height} in pixels, from the display metrics. */
    public int[] getScreenSizeInPixels() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }
}
