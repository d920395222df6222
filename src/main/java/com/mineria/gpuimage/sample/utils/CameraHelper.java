/*
 * Thin wrappers over the static methods of android.hardware.Camera. The activity passed in is used
 * only by getCameraDisplayOrientation, which reads the display rotation and the camera's info
 * through getCameraInfo to work out the preview rotation.
 */
package com.mineria.gpuimage.sample.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Camera lookups for the camera screen: counting, opening and describing the device's cameras.
 */
public class CameraHelper {

    /** The activity is not kept; getCameraDisplayOrientation takes it again. */
    public CameraHelper(Activity activity) {
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    public boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stops at the first camera with the wanted facing; with no cameras the loop never runs
        // and the answer is false.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    /** Copies the facing and sensor orientation of camera id into cameraInfo. */
    public void getCameraInfo(int id, CameraInfo2 cameraInfo) {
        // A fresh CameraInfo on each call; only two of its fields are copied out.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        cameraInfo.facing = info.facing;
        cameraInfo.orientation = info.orientation;
    }

    /**
     * Degrees the preview must turn so it shows upright on the activity's display, from the
     * display's rotation and the camera's facing and orientation (front cameras are mirrored).
     */
    public int getCameraDisplayOrientation(Activity activity, int id) {
        // ROTATION_0, and any other value, keeps 0 degrees.
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        CameraInfo2 info = new CameraInfo2();
        getCameraInfo(id, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front: adds the two angles, then takes the sum from 360 to undo the mirror.
            // Orientation 270 gives 90 at rotation 0 and 0 at rotation 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back: adding 360 keeps the result non-negative; orientation 90 at rotation 270 gives (90
        // - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    /** Facing (Camera.CameraInfo.CAMERA_FACING_*) and sensor orientation in degrees. */
    public static class CameraInfo2 {
        public int facing;
        public int orientation;
    }
}
