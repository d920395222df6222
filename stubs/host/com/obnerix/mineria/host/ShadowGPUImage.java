/*
 * Host stand-in for the GPU: there is no OpenGL here, so GPUImage's off-screen rendering passes
 * the picture through unfiltered. Everything else of GPUImage runs as served.
 */
package com.obnerix.mineria.host;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class ShadowGPUImage {

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // This stub returns an unfiltered copy; GPUImage itself renders the filter with OpenGL.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (recycle) {
            bitmap.recycle();
        }
        return result;
    }
}
