package com.obnerix.mineria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Face;
import android.hardware.Camera.FaceDetectionListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.gc.materialdesign.views.Slider;
import com.mineria.customview.CameraOverlayView;

/**
 * Camera screen whose toolbar toggles a capture timer, grid, touch mode and flash, each giving
 * feedback through a shared custom toast.
 */
@SuppressWarnings("deprecation")
public class ActivityCamera extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        Slider.OnValueChangedListener {

    ImageView img1;
    ImageView icon_camera, icon_flash;
    boolean touchFlag, gridFlag;
    LinearLayout ll_timer, ll_touch;
    TextView tvNone, tvLight, tvBold, tvManual, tv1secs, tv2secs,
            tvRed, tvWhite, tvBlue;

    private CameraOverlayView mCameraOverlayView;
    boolean face_detection = false;
    /**
     * Static, so one toast slot is shared by every listener and every instance of this activity;
     * each listener cancels it before replacing it, so only one message shows at a time.
     */
    static Toast toast = null;
    int timerCounter = 0;
    int sleepValue = 0;
    View.OnClickListener timerListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // timerCounter cycles 0→1→2→3→4→0, one step per tap; 0 means no timer, and
            // captrureListener maps 1..4 to delays of 4000, 6000, 8000 and 11000 ms.
            timerCounter++;
            // Getting layout inflater for inflating custom view
            LayoutInflater li = ActivityCamera.this.getLayoutInflater();

            // Creating a view to get its reference from the inflated layout
            View layout = li.inflate(R.layout.saved_toast_layout, (ViewGroup) ActivityCamera.this.findViewById(R.id.toastSaved));

            TextView text = (TextView) layout.findViewById(R.id.textSaved);

            // Cancel the existing toast
            if (toast != null)
                toast.cancel();
            if (timerCounter == 1) {
                ll_timer.setBackgroundResource(R.drawable.icon_shaffron_bg);
                text.setText(" " + getResources().getString(R.string.ac_3) + " ");
                toast = new Toast(getApplicationContext());
            } else if (timerCounter == 2) {
                text.setText(" " + getResources().getString(R.string.ac_5) + " ");
                if (toast != null)
                    toast.cancel();
                toast = new Toast(getApplicationContext());
            } else if (timerCounter == 3) {
                text.setText(" " + getResources().getString(R.string.ac_7) + " ");
                if (toast != null)
                    toast.cancel();
                toast = new Toast(getApplicationContext());
            } else if (timerCounter == 4) {
                text.setText(" " + getResources().getString(R.string.ac_10) + " ");
                if (toast != null)
                    toast.cancel();
                toast = new Toast(getApplicationContext());
            } else if (timerCounter == 5) {
                ll_timer.setBackgroundResource(R.drawable.icon_button);
                text.setText(" " + getResources().getString(R.string.ac_timer_is_off) + " ");
                // The fifth tap wraps back to 0, so the next capture fires immediately through
                // click().
                timerCounter = 0;
                if (toast != null)
                    toast.cancel();
                toast = new Toast(getApplicationContext());
            }
            // Each branch above assigns a fresh toast, so this is never null while timerCounter
            // stays in 0..4 before the click; a value outside that range would reach here with a
            // cancelled or null toast.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    };
    View.OnClickListener captrureListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Animation anim = AnimationUtils.loadAnimation(ActivityCamera.this, R.anim.rotate360);
            // Keeps the button at the animation's end state instead of snapping back when the
            // rotation finishes.
            anim.setFillAfter(true);
            icon_camera.startAnimation(anim);
            // The capture button stays disabled after this tap so a second tap cannot start
            // another capture or timer while this one is pending.
            icon_camera.setEnabled(false);

            if (toast != null)
                toast.cancel();
            // These values must match the timerCounter steps set in timerListener; a value with no
            // branch here leaves the button disabled and captures nothing.
            if (timerCounter == 0) {
                click();
            } else if (timerCounter == 1) {
                timer(4000);
            } else if (timerCounter == 2) {
                timer(6000);
            } else if (timerCounter == 3) {
                timer(8000);
            } else if (timerCounter == 4) {
                timer(11000);
            }
        }
    };

    boolean switchCamera = false;
    View.OnClickListener gridListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (gridFlag) {
                gridFlag = false;

                img1.setImageBitmap(null);
            } else {
                gridFlag = true;
                // Calls the focus handler directly rather than waiting for a real focus change;
                // turning the grid off only clears img1's bitmap.
                onWindowFocusChanged(true);
            }
        }
    };
    View.OnClickListener touchListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            LayoutInflater li = ActivityCamera.this.getLayoutInflater();

            // Creating a view to get its reference from the inflated layout
            View layout = li.inflate(R.layout.saved_toast_layout, (ViewGroup) ActivityCamera.this.findViewById(R.id.toastSaved));

            TextView text = (TextView) layout.findViewById(R.id.textSaved);

            // touchFlag true selects the touch-to-capture mode, false the swipe-to-change-filter
            // mode; the toast text shows the mode just entered.
            if (touchFlag) {
                if (toast != null)
                    toast.cancel();
                ll_touch.setBackgroundResource(R.drawable.icon_button);
                touchFlag = false;
                text.setText(R.string.swipe_to_change_filter);
            } else {
                if (toast != null)
                    toast.cancel();
                touchFlag = true;
                text.setText(R.string.touch_to_capture);
                ll_touch.setBackgroundResource(R.drawable.icon_shaffron_bg);
            }
            toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

        }
    };
    Boolean isFlashOn = false;
    View.OnClickListener flashListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            LayoutInflater li = ActivityCamera.this.getLayoutInflater();
            View layout = li.inflate(R.layout.saved_toast_layout, (ViewGroup) ActivityCamera.this.findViewById(R.id.toastSaved));
            TextView text = (TextView) layout.findViewById(R.id.textSaved);

            if (toast != null) {
                toast.cancel();
            }

            // isFlashOn is a boxed Boolean starting at false, so the first tap switches the icon
            // and message to flash on.
            if (!isFlashOn) {
                icon_flash.setImageResource(R.drawable.icon_flash);
                text.setText(R.string.flash_on);
                isFlashOn = true;
            } else {
                icon_flash.setImageResource(R.drawable.icon_flash_off);
                text.setText(R.string.flash_off);
                isFlashOn = false;
            }

            toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);

            toast.show();
        }
    };

    int min = 0;
    Bitmap bmpc = null;
    boolean rub = false;
    int degrees = 90;
    int gridColor = Color.WHITE;
    int textColor = Color.parseColor("#FFFFFF");
    /**
     * Same white as textColor with a lower alpha byte, used to dim the options that are not
     * selected.
     */
    int defaultTextColor = Color.parseColor("#66FFFFFF");
    /**
     * Grid colour options act as one radio group: the tapped label gets textColor, the other two
     * get defaultTextColor, and gridColor takes the matching value.
     */
    OnClickListener tvWhiteListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            tvWhite.setTextColor(textColor);
            tvRed.setTextColor(defaultTextColor);
            tvBlue.setTextColor(defaultTextColor);
            gridColor = Color.WHITE;
        }
    };
    OnClickListener tvRedListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            tvRed.setTextColor(textColor);
            tvWhite.setTextColor(defaultTextColor);
            tvBlue.setTextColor(defaultTextColor);
            gridColor = Color.RED;
        }
    };
    OnClickListener tvBlueListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            tvBlue.setTextColor(textColor);
            tvRed.setTextColor(defaultTextColor);
            tvWhite.setTextColor(defaultTextColor);
            gridColor = Color.BLUE;
        }
    };
    int gridSize = 0;
    /**
     * Grid size options form a radio group setting gridSize to 0, 5 or 10 for none, light and
     * bold.
     */
    OnClickListener tvNoneListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            tvNone.setTextColor(textColor);
            tvLight.setTextColor(defaultTextColor);
            tvBold.setTextColor(defaultTextColor);
            gridSize = 0;
        }
    };
    OnClickListener tvLightListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            tvLight.setTextColor(textColor);
            tvNone.setTextColor(defaultTextColor);
            tvBold.setTextColor(defaultTextColor);
            gridSize = 5;
        }
    };
    OnClickListener tvBoldListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            tvBold.setTextColor(textColor);
            tvLight.setTextColor(defaultTextColor);
            tvNone.setTextColor(defaultTextColor);
            gridSize = 10;
        }
    };
    int waitsecs = 0;
    /**
     * Wait options form a radio group setting waitsecs to 0 for manual, 1 or 2.
     */
    OnClickListener tvManualListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            tvManual.setTextColor(textColor);
            tv1secs.setTextColor(defaultTextColor);
            tv2secs.setTextColor(defaultTextColor);
            waitsecs = 0;
        }
    };
    OnClickListener tv1secsListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            tv1secs.setTextColor(textColor);
            tvManual.setTextColor(defaultTextColor);
            tv2secs.setTextColor(defaultTextColor);
            waitsecs = 1;
        }
    };
    OnClickListener tv2secsListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            tv2secs.setTextColor(textColor);
            tv1secs.setTextColor(defaultTextColor);
            tvManual.setTextColor(defaultTextColor);
            waitsecs = 2;
        }
    };
    int touchndragCounter = -1;

    @SuppressLint("NewApi")
    private FaceDetectionListener faceDetectionListener = new FaceDetectionListener() {

        @Override
        public void onFaceDetection(Face[] faces, Camera camera) {

            // With face_detection off the overlay gets null so any earlier faces are cleared
            // rather than left on screen.
            if (face_detection) {
                mCameraOverlayView.setFaces(faces);
            } else {
                mCameraOverlayView.setFaces(null);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter1);

        // Keep the screen on while the camera is shown.
        Window window = getWindow();
        // Keeps the display from sleeping while this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialize();
        // Locks the screen orientation so rotating the device does not change it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

}
