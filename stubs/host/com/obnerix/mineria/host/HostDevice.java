/*
 * Host stand-in (Robolectric is this app's host): the phone's hardware that Robolectric lacks.
 * It reports OpenGL ES 2 (GPUImage checks it) and gives the device two cameras, back (id 0) and
 * front (id 1). The start and the tests call install() before a screen is built.
 */
package com.obnerix.mineria.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

public final class HostDevice {

    /** The system property that names the picture file the camera sees. */
    public static final String CAMERA_PICTURE = "host.camera.picture";

    private HostDevice() {
    }

    public static void install() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }
}
