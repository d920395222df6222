package com.obnerix.mineria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.gc.materialdesign.views.Slider;
import com.mineria.gpuimage.sample.utils.CameraHelper;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ActivityCamera extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, Slider.OnValueChangedListener {

    boolean hasFlash=false;
    boolean switchCamera=false;
    Boolean isFlashOn=false;
    ImageView icon_flash;
    LinearLayout ll_flash;
    private CameraHelper mCameraHelper;
    private GPUImage mGPUImage;
    RelativeLayout rel1_2_bg;
    int degrees=90;

    public class CameraLoader {

        private int mCurrentCameraId = 1;
        private Camera mCameraInstance;
        public void onResume() {
            setUpCamera(mCurrentCameraId);
        }
        /**
         * Releases the camera while paused. onResume opens the same id again.
         */
        public void onPause() {
            releaseCamera();
        }
        public void switchCamera() {
            // Cycles through camera ids and wraps at the count. With 2 cameras, 1 becomes 0 and 0
            // becomes 1. The id changes before the release so that setUpCamera opens the new
            // camera.
            mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
            releaseCamera();
            setUpCamera(mCurrentCameraId);
            // Runs for 2 s with a tick each second. The ticks keep the square background shown
            // while the camera switches. onFinish clears it and greys out the flash control when
            // hasFlash is false.
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                rel1_2_bg.setBackground(getResources().getDrawable(R.drawable.background_squareac));
                }
                @Override
                public void onFinish() {
                rel1_2_bg.setBackground(null);
                    if(!hasFlash){
                        isFlashOn=false;
                        ll_flash.setEnabled(false);
                        icon_flash.setAlpha(0.5f);
                    }
                }
            }.start();
        }
        public void setUpCamera(final int id) {
            mCameraInstance = getCameraInstance(id);
            mCameraInstance.setFaceDetectionListener(faceDetectionListener);
            Log.i("mCameraInstance", ""+mCameraInstance);
            Camera.Parameters parameters = mCameraInstance.getParameters();
            parameters.setRecordingHint(true);
            // Face detection is only started for face counts outside these values
            if (
                    mCameraInstance.getParameters().getMaxNumDetectedFaces() != 5
                            &&
                            mCameraInstance.getParameters().getMaxNumDetectedFaces() < 50
                            && mCameraInstance.getParameters().getMaxNumDetectedFaces() != 5308421
                            && mCameraInstance.getParameters().getMaxNumDetectedFaces() != 5308677
                    ) {
                // A maximum of 0 means the camera cannot detect faces, so detection is only
                // started above 0.
                if (mCameraInstance.getParameters().getMaxNumDetectedFaces() > 0) {
                    Log.v("No of faces : ", "" + mCameraInstance.getParameters().getMaxNumDetectedFaces());
                    mCameraInstance.startFaceDetection();
                }
            } else {
                Log.v("No of faces : ", "" + mCameraInstance.getParameters().getMaxNumDetectedFaces());
            }

                parameters.setPreviewSize(640, 480);
            if (parameters.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE )) {
                    // set the focus mode
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE );
                }
            mCameraInstance.setParameters(parameters);
            int orientation = mCameraHelper.getCameraDisplayOrientation(ActivityCamera.this, mCurrentCameraId);
            Log.v("Orientation", ""+orientation);
            CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            // Front camera previews are mirrored horizontally.
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            mGPUImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);

            Log.v("Camera degree", ""+degrees);
        }
        /**
         * Returns null when opening fails, and the exception is only printed.
         */
        private Camera getCameraInstance(int id) {
            Camera c = null;
            try {
                c = mCameraHelper.openCamera(id);
                Log.i("Mcamera Helper", ""+c);
            } catch (Exception e) {
                // Camera is not available (in use or does not exist)
                e.printStackTrace();
            }
            return c;
        }
        /**
         * Expects an open camera. The preview is stopped and its callback cleared before release.
         * The field is then nulled so the released camera is not reused.
         */
        private void releaseCamera() {
            mCameraInstance.stopPreview();
            mCameraInstance.setPreviewCallback(null);
            mCameraInstance.release();
            mCameraInstance = null;
        }

        @SuppressLint("NewApi")
        public void startDetection() {

            Log.v("Started", "startDetection");

            mCameraInstance.startFaceDetection();
        }
    }


}
