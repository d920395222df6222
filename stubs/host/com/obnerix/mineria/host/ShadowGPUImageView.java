/*
 * Host stand-in for the GPU's part of GPUImageView: with no OpenGL, capture() returns the
 * picture last given to setImage, unfiltered, instead of waiting for a GL thread for ever.
 */
package com.obnerix.mineria.host;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = GPUImageView.class, isInAndroidSdk = false)
public class ShadowGPUImageView extends ShadowViewGroup {

    @RealObject
    private GPUImageView view;

    @Implementation
    protected Bitmap capture() {
        GPUImage gpuImage = view.getGPUImage();
        // GPUImageView itself reads the rendered, filtered pixels back from GL; this stub copies
        // the unfiltered input instead.
        Bitmap current = ReflectionHelpers.getField(gpuImage, "currentBitmap");
        return current.copy(Bitmap.Config.ARGB_8888, true);
    }
}
