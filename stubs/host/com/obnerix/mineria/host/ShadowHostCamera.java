/*
 * Host stand-in for the phone's camera. Robolectric's camera hands takePicture an empty byte
 * array and never answers autoFocus; this one delivers the bytes of the JPEG file named by the
 * system property host.camera.picture, focuses at once with success, and supports the focus
 * modes auto and continuous-picture. It keeps the face detection listener so that a run can
 * hand it faces, as the camera's face detector would.
 */
package com.obnerix.mineria.host;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowHostCamera extends ShadowCamera {

    @RealObject
    private Camera camera;
    private Camera.FaceDetectionListener faceDetectionListener;

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.getSupportedFocusModes() == null
                || parameters.getSupportedFocusModes().isEmpty()) {
            shadowOf(parameters).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO,
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void autoFocus(final Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        // A device delivers this callback on the looper of the thread that opened the camera; this
        // stub always posts it to the main looper, so a run must idle that looper before it
        // arrives.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                invokeAutoFocusCallback(true, camera);
            }
        });
    }

    @Implementation
    @Override
    protected void takePicture(final Camera.ShutterCallback shutter,
            Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
        final String path = System.getProperty(HostDevice.CAMERA_PICTURE);
        if (path == null) {
            super.takePicture(shutter, raw, jpeg);
            return;
        }
        // With the property set, the raw callback is never called, whereas a device calls it, with
        // null data when no raw buffer was added.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shutter != null) {
                    shutter.onShutter();
                }
                try {
                    jpeg.onPictureTaken(Files.readAllBytes(Paths.get(path)), camera);
                } catch (IOException e) {
                    throw new IllegalStateException("camera picture " + path, e);
                }
            }
        });
    }

    @Implementation
    protected void setFaceDetectionListener(Camera.FaceDetectionListener listener) {
        faceDetectionListener = listener;
    }

    /** Hands faces to the listener, as the camera's detector does when it sees them. */
    public void detectFaces(Camera.Face[] faces) {
        faceDetectionListener.onFaceDetection(faces, camera);
    }
}
