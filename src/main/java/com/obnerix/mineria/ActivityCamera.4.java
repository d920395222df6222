package com.obnerix.mineria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arthisoftlib.AISCommon;
import com.gc.materialdesign.views.Slider;
import com.gc.materialdesign.views.Switch;
import com.mineria.adapter.FilterAdapter;
import com.mineria.adapter.GridAdapter;
import com.mineria.customview.CameraOverlayView;
import com.mineria.customview.HorizontalListView;
import com.mineria.gpuimage.sample.utils.CameraHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ActivityCamera extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        Slider.OnValueChangedListener {

    GLSurfaceView surf;
    LinearLayout ll_settings, ll_ACHome, ll_cameraSwitch, ll_flash, ll_frame, ll_timer, ll_touch, ll_effects, ll_gallery, ll_settingsBack;
    RelativeLayout rel_Settings, rel_more_apps, rel_like_us_on_fb, rel_rate_this_app, rel_splash;
    ImageView ivMoreApps, ivLikeUsonFB, ivRateThisApp;
    ImageView icon_gallery, icon_settings, icon_timer, icon_filter, icon_cameraReverse, icon_frame, icon_camera, icon_flash, icon_touch;
    boolean hasFlash = false;
    LinearLayout rel_12345;
    RelativeLayout rel1_2;
    RelativeLayout rel1_2_bg, rel4;
    LinearLayout frm;
    RelativeLayout rel_auto_focus, rel_face_detc, rel_change_filter, rel_touch, rel_capture_on_volume_key, rel_save_automatic;
    Switch switch_auto_focus, switch_face_detection, switch_change_filter, switch_touch, switch_capture_on_volume_key, switch_save_automatic;
    boolean switch_vol = false;
    boolean auto_focus = false;
    boolean capture_on_volume_key = false;
    boolean save_automatic = false;
    boolean face_detection = false;
    boolean change_filter = false;
    boolean switch_touch_c = false;
    SharedPreferences.Editor sharedPreferencesEditor;
    SharedPreferences sharedPreferences;

    View.OnClickListener settingsListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            settingsCounter++;
            // The surface stops accepting clicks while the settings panel is open.
            surf.setClickable(false);

            rel_Settings.setVisibility(RelativeLayout.VISIBLE);

        }
    };
    View.OnClickListener ll_settingsBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // This only hides the panel and leaves the surface's clickable state unchanged.
            rel_Settings.setVisibility(RelativeLayout.GONE);

        }
    };
    GridAdapter gridAdapter;
    Bitmap bm;
    int imageHeight, imageWidth;
    Boolean isFlashOn = false;
    private GPUImage mGPUImage;
    private CameraOverlayView mCameraOverlayView;
    private CameraHelper mCameraHelper;
    private CameraLoader mCamera;
    DisplayImageOptions options;
    /**
     * Full white marks the selected option in each colour, border and timer group.
     */
    int textColor = Color.parseColor("#FFFFFF");
    /**
     * The same white at alpha 0x66 (about 40 %) marks the options that are not selected.
     */
    int defaultTextColor = Color.parseColor("#66FFFFFF");
    int height;
    int width;
    HorizontalScrollView horizontalScrollView1;
    MyApp myApp;
    String[] basiclist;
    FilterAdapter adapterFilter;
    HorizontalListView hlFilter;
    TextView tvWhite, tvRed, tvBlue, tvNone, tvLight, tvBold, tvManual, tv1secs, tv2secs;
    ImageView img1, img2;
    /**
     * These hold the start (x1, y1) and end (x2, y2) of a swipe on the surface, in whole pixels.
     */
    int x1, y1, x2, y2;
    /**
     * When true, surface presses call surfListener. When false, surface presses are tracked as
     * swipes.
     */
    boolean touchFlag;

    /**
     * This must run after the content view is set, because every view here is looked up by id. The
     * preferences must also be loaded before the switch blocks further down read from them.
     */
    @SuppressLint("NewApi")
    public void initialize() {
        rel_more_apps = (RelativeLayout) findViewById(R.id.rel_more_apps);
        rel_like_us_on_fb = (RelativeLayout) findViewById(R.id.rel_like_us_on_fb);
        rel_rate_this_app = (RelativeLayout) findViewById(R.id.rel_rate_this_app);
        rel_save_automatic = (RelativeLayout) findViewById(R.id.rel_save_automatic);
        rel_capture_on_volume_key = (RelativeLayout) findViewById(R.id.rel_capture_on_volume_key);
        rel_auto_focus = (RelativeLayout) findViewById(R.id.rel_auto_focus);
        rel_face_detc = (RelativeLayout) findViewById(R.id.rel_face_detc);
        rel_change_filter = (RelativeLayout) findViewById(R.id.rel_change_filter);
        rel_touch = (RelativeLayout) findViewById(R.id.rel_touch);
        // The "version" preferences file holds both the last seen version code and all of the
        // settings switch states.
        sharedPreferences = getSharedPreferences("version", MODE_PRIVATE);

        Display display12 = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display12.getSize(size);
        // Each toolbar item takes one fifth of the screen width. For example, 1080 px gives 216 px
        // per item.
        int width = size.x / 5;
        // Each fraction is divided separately in integer math before they are added. For example,
        // a 1080 px wide screen gives 77 + 72 = 149 px. This width is used for the settings, home
        // and back buttons.
        int width_up = (size.x / 14) + (int) (size.x / 15);
        rel_12345 = (LinearLayout) findViewById(R.id.rel12345);

        myApp = (MyApp) getApplication();
        loadAd();

        rel1_2 = (RelativeLayout) findViewById(R.id.rel1_2);
        SeekBar sbAdjust = (SeekBar) findViewById(R.id.sbAdjust);
        sbAdjust.setOnSeekBarChangeListener(this);
        findViewById(R.id.imgCapture).setOnClickListener(this); // SnapBtn
        img1 = (ImageView) findViewById(R.id.imageView1);
        img2 = (ImageView) findViewById(R.id.imageView2);
        img2.setAlpha(0.5f);

        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The bitmap is decoded here to record its dimensions in imageHeight and imageWidth.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.effect_black);
        imageHeight = bm.getHeight();
        imageWidth = bm.getWidth();

        hlFilter = (HorizontalListView) findViewById(R.id.hlFilter);
        // The filter strip is reset to its first item and scrolled to the start before it is
        // hidden.
        hlFilter.setSelection(0);
        hlFilter.scrollTo(0);
        hlFilter.scrollTo(0, 0);
        hlFilter.setVisibility(View.GONE);
        AssetManager assetManagerfilter = getAssets();
        try {
            basiclist = assetManagerfilter.list("filter");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        adapterFilter = new FilterAdapter(this, basiclist);
        hlFilter.setAdapter(adapterFilter);
        horizontalScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

        surf = (GLSurfaceView) findViewById(R.id.surfaceView);
        mGPUImage = new GPUImage(this);
        // The GL surface is sized to the full screen in pixels before GPUImage is attached to it.
        // Index 0 is the width and index 1 is the height.
        int width1 = new AISCommon(this).getScreenSizeInPixels()[0];
        int heigth1 = new AISCommon(this).getScreenSizeInPixels()[1];
        ViewGroup.LayoutParams layoutParams = surf.getLayoutParams();
        layoutParams.height = heigth1;
        layoutParams.width = width1;

        surf.setLayoutParams(layoutParams);

        mGPUImage.setGLSurfaceView(surf);

        mCameraHelper = new CameraHelper(this);
        mCamera = new CameraLoader();

        rel_Settings = (RelativeLayout) findViewById(R.id.rel_settings);
        rel_Settings.setVisibility(View.GONE);
        rel1_2_bg = (RelativeLayout) findViewById(R.id.rel1_2_bg);
        icon_settings = (ImageView) findViewById(R.id.img_Settings);
        ll_settings = (LinearLayout) findViewById(R.id.ll_Settings);
        ll_settings.setLayoutParams(new LinearLayout.LayoutParams(width_up, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_settings.setOnClickListener(settingsListener);

        frm = (LinearLayout) findViewById(R.id.frm);
        frm.setVisibility(View.GONE);

        ll_ACHome = (LinearLayout) findViewById(R.id.ll_ACHome);
        ll_ACHome.setLayoutParams(new LinearLayout.LayoutParams(width_up, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_ACHome.setOnClickListener(moreAppListener);

        rel4 = (RelativeLayout) findViewById(R.id.rel4);
        rel4.setVisibility(View.GONE);

        icon_flash = (ImageView) findViewById(R.id.img_Flash);
        ll_flash = (LinearLayout) findViewById(R.id.ll_Flash);
        // Flash starts disabled and dimmed on every device. The hasFlash check below applies the
        // same state again, and nothing in this method turns it back on.
        ll_flash.setEnabled(false);
        // Half alpha is the disabled look used for icons throughout this screen.
        icon_flash.setAlpha(0.5f);
        isFlashOn = false;
        ll_flash.setOnClickListener(flashListener);
        ll_flash.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            ll_flash.setEnabled(false);
            icon_flash.setAlpha(0.5f);
        }

        icon_touch = (ImageView) findViewById(R.id.img_touch);
        ll_touch = (LinearLayout) findViewById(R.id.ll_touch);
        ll_touch.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_touch.setVisibility(View.GONE);
        ll_touch.setOnClickListener(touchListener);

        icon_frame = (ImageView) findViewById(R.id.img_Frame);
        ll_frame = (LinearLayout) findViewById(R.id.ll_Frame);
        ll_frame.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_frame.setOnClickListener(frameListener);

        icon_filter = (ImageView) findViewById(R.id.img_Effects);
        ll_effects = (LinearLayout) findViewById(R.id.ll_Effects);
        ll_effects.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_effects.setOnClickListener(filterListener);

        icon_timer = (ImageView) findViewById(R.id.img_Timer);
        ll_timer = (LinearLayout) findViewById(R.id.ll_Timer);
        ll_timer.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_timer.setOnClickListener(timerListener);

        icon_camera = (ImageView) findViewById(R.id.imgCapture);
        // A view holds a single click listener, so this replaces the listener set on imgCapture
        // earlier in this method. Captures go to captrureListener, not to this activity's onClick.
        icon_camera.setOnClickListener(captrureListener);

        icon_gallery = (ImageView) findViewById(R.id.img_Gallery);
        ll_gallery = (LinearLayout) findViewById(R.id.ll_Gallery);
        ll_gallery.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_gallery.setOnClickListener(galleryListener);

        icon_cameraReverse = (ImageView) findViewById(R.id.img_cameraSwitch);
        ll_cameraSwitch = (LinearLayout) findViewById(R.id.ll_cameraSwitch);
        ll_cameraSwitch.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This is the same view as ll_cameraSwitch. Its clicks go to this activity's onClick.
        View cameraSwitchView = findViewById(R.id.ll_cameraSwitch);
        cameraSwitchView.setOnClickListener(this);

        // Switching only makes sense when both a front and a back camera exist
        if (!mCameraHelper.hasFrontCamera() || !mCameraHelper.hasBackCamera()) {
            cameraSwitchView.setEnabled(false);
            icon_cameraReverse.setAlpha(0.5f);
        }

        tvWhite = (TextView) findViewById(R.id.tvWhite);
        tvWhite.setOnClickListener(tvWhiteListener);
        tvRed = (TextView) findViewById(R.id.tvRed);
        tvRed.setOnClickListener(tvRedListener);
        tvBlue = (TextView) findViewById(R.id.tvBlue);
        tvBlue.setOnClickListener(tvBlueListener);

        tvNone = (TextView) findViewById(R.id.tvNone);
        tvNone.setOnClickListener(tvNoneListener);
        tvLight = (TextView) findViewById(R.id.tvLight);
        tvLight.setOnClickListener(tvLightListener);
        tvBold = (TextView) findViewById(R.id.tvBold);
        tvBold.setOnClickListener(tvBoldListener);

        tvManual = (TextView) findViewById(R.id.tvManual);
        tvManual.setOnClickListener(tvManualListener);
        tv1secs = (TextView) findViewById(R.id.tv1secs);
        tv1secs.setOnClickListener(tv1secsListener);
        tv2secs = (TextView) findViewById(R.id.tv2secs);
        tv2secs.setOnClickListener(tv2secsListener);

        // Initially White, None and Manual are shown as selected in their groups.
        tvWhite.setTextColor(textColor);
        tvRed.setTextColor(defaultTextColor);
        tvBlue.setTextColor(defaultTextColor);

        tvNone.setTextColor(textColor);
        tvLight.setTextColor(defaultTextColor);
        tvBold.setTextColor(defaultTextColor);

        tvManual.setTextColor(textColor);
        tv1secs.setTextColor(defaultTextColor);
        tv2secs.setTextColor(defaultTextColor);

        mCameraOverlayView = new CameraOverlayView(this);

        // The overlay fills the capture area and is added above the children that rel1_2 already
        // has.
        rel1_2.addView(mCameraOverlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gridAdapter();

        ll_settingsBack = (LinearLayout) findViewById(R.id.ll_settingsBack);
        ll_settingsBack.setLayoutParams(new LinearLayout.LayoutParams(width_up, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_settingsBack.setOnClickListener(ll_settingsBackListener);

        ivMoreApps = (ImageView) findViewById(R.id.ivMoreApps);
        rel_more_apps.setOnClickListener(moreAppListener);

        ivLikeUsonFB = (ImageView) findViewById(R.id.ivLikeUsonFB);
        rel_like_us_on_fb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The row is disabled before the browser opens so that repeated taps cannot start
                // several activities. It is not re-enabled in this method.
                rel_like_us_on_fb.setEnabled(false);
                final String appPackageName = getString(R.string.like_on_fb);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(appPackageName));
                startActivity(i);

            }
        });

        ivRateThisApp = (ImageView) findViewById(R.id.ivRateThisApp);
        rel_rate_this_app.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // This is the same single-launch guard as the like row. The URL is the
                // rate_app_play string followed by this app's package name.
                rel_rate_this_app.setEnabled(false);
                final String appPackageName = getString(R.string.rate_app_play) + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(appPackageName));
                startActivity(i);

            }
        });

        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate360);
        // The icon stays at its final rotation after the animation ends instead of snapping back.
        rotation.setFillAfter(true);
        icon_camera.startAnimation(rotation);

        // The surface has two touch modes chosen by touchFlag. In tap mode, any press calls
        // surfListener. In swipe mode, the press and release points are recorded and passed to
        // touchndrag.
        surf.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (touchFlag) {
                    switch (event.getActionMasked()) {

                        case MotionEvent.ACTION_DOWN:
                            surfListener();
                            break;
                    }
                } else {
                    // Track a swipe from press to release
                    final int action = event.getAction();
                    // Coordinates are truncated to whole pixels before they are stored as swipe
                    // endpoints.
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();

                    switch (event.getActionMasked()) {

                        case MotionEvent.ACTION_DOWN:
                            x1 = x;
                            y1 = y;

                            Log.d("ACTION_DOWN", String.valueOf(action) + " x " + String.valueOf(x) + " y " + String.valueOf(y));
                            break;
                        case MotionEvent.ACTION_UP:
                            x2 = x;
                            y2 = y;

                            Log.d("ACTION_UP", String.valueOf(action) + " x " + String.valueOf(x) + " y " + String.valueOf(y));

                            touchndrag(x1, y1, x2, y2);
                            Log.d("X1 X2", String.valueOf(action) + " x1 " + String.valueOf(x1) + " x2 " + String.valueOf(x2));
                            break;

                    }
                }
                // Every event is consumed, including ACTION_DOWN. Without this the view would not
                // receive the later ACTION_UP that completes a swipe.
                return true;
            }
        });

        // A single editor is shared by every settings switch. Each listener puts its keys and then
        // calls commit, which writes to disk synchronously on the UI thread.
        sharedPreferencesEditor = sharedPreferences.edit();

        switch_auto_focus = (Switch) findViewById(R.id.switch_auto_focus);
        auto_focus = sharedPreferences.getBoolean("auto_focus", false);
        if (auto_focus) {
            switch_auto_focus.setChecked(true);

        } else {
            switch_auto_focus.setChecked(false);
        }
        switch_auto_focus.setOncheckListener(new Switch.OnCheckListener() {

            @Override
            public void onCheck(boolean checked) {
                if (checked) {
                    auto_focus = true;
                    sharedPreferencesEditor.putBoolean("auto_focus", auto_focus);
                } else {
                    auto_focus = false;
                    sharedPreferencesEditor.putBoolean("auto_focus", auto_focus);
                }
                sharedPreferencesEditor.commit();
            }
        });

        switch_face_detection = (Switch) findViewById(R.id.switchFaceDet);
        face_detection = sharedPreferences.getBoolean("face_detection", false);
        if (face_detection) {
            switch_face_detection.setChecked(true);

        } else {
            switch_face_detection.setChecked(false);
        }
        switch_face_detection.setOncheckListener(new Switch.OnCheckListener() {

            @Override
            public void onCheck(boolean checked) {
                if (checked) {
                    face_detection = true;
                    sharedPreferencesEditor.putBoolean("face_detection", face_detection);
                } else {
                    face_detection = false;
                    sharedPreferencesEditor.putBoolean("face_detection", face_detection);
                }
                sharedPreferencesEditor.commit();
            }
        });

        switch_change_filter = (Switch) findViewById(R.id.switchChangeF);

        switch_touch = (Switch) findViewById(R.id.switchTouch);
        switch_touch_c = sharedPreferences.getBoolean("switch_touch_c", false);
        // The states chosen here are temporary. The "change_filter" block below overwrites
        // touchFlag and both switch checks before the activity can take any input.
        if (switch_touch_c) {
            touchFlag = true;
            switch_touch_c = false;
            change_filter = true;
            switch_touch.setChecked(true);
            switch_change_filter.setChecked(false);
        } else {
            touchFlag = false;
            switch_touch_c = true;
            change_filter = false;
            switch_touch.setChecked(false);
            switch_change_filter.setChecked(true);
        }
        // Touch and change-filter are kept as an exclusive pair. Checking one unchecks the other,
        // and both keys are written so that the next start-up reads a matching pair.
        switch_touch.setOncheckListener(new Switch.OnCheckListener() {

            @Override
            public void onCheck(boolean checked) {
                if (checked) {
                    change_filter = false;
                    switch_touch_c = true;
                    touchFlag = true;
                    switch_change_filter.setChecked(false);
                    sharedPreferencesEditor.putBoolean("switch_touch_c", switch_touch_c);
                    sharedPreferencesEditor.putBoolean("change_filter", change_filter);
                } else {
                    change_filter = true;
                    switch_touch_c = false;
                    touchFlag = false;
                    switch_change_filter.setChecked(true);
                    sharedPreferencesEditor.putBoolean("switch_touch_c", switch_touch_c);
                    sharedPreferencesEditor.putBoolean("change_filter", change_filter);
                }
                sharedPreferencesEditor.commit();

            }
        });

        // This block runs after the one that reads "switch_touch_c" above, so it replaces the
        // touchFlag and switch states set there. The final mode comes from "change_filter" alone:
        // stored true gives swipe mode, and false or missing gives tap mode. Both branches leave
        // change_filter false and switch_touch_c true.
        change_filter = sharedPreferences.getBoolean("change_filter", false);
        if (change_filter) {
            touchFlag = false;
            switch_touch_c = true;
            change_filter = false;
            switch_touch.setChecked(false);
            switch_change_filter.setChecked(true);
        } else {
            touchFlag = true;
            switch_touch_c = true;
            change_filter = false;
            switch_touch.setChecked(true);
            switch_change_filter.setChecked(false);
        }

        // This is the mirror of the touch switch listener. It sets the opposite touchFlag and
        // unchecks or checks the touch switch to keep the pair exclusive.
        switch_change_filter.setOncheckListener(new Switch.OnCheckListener() {

            @Override
            public void onCheck(boolean checked) {
                if (checked) {
                    switch_touch_c = false;
                    change_filter = true;
                    touchFlag = false;
                    switch_touch.setChecked(false);
                    sharedPreferencesEditor.putBoolean("change_filter", change_filter);
                    sharedPreferencesEditor.putBoolean("switch_touch_c", switch_touch_c);
                } else {
                    switch_touch_c = true;
                    change_filter = false;
                    touchFlag = true;
                    switch_touch.setChecked(true);
                    sharedPreferencesEditor.putBoolean("change_filter", change_filter);
                    sharedPreferencesEditor.putBoolean("switch_touch_c", switch_touch_c);
                }
                sharedPreferencesEditor.commit();

            }
        });

        switch_capture_on_volume_key = (Switch) findViewById(R.id.switch_capture_on_volume_key);
        capture_on_volume_key = sharedPreferences.getBoolean("capture_on_volume_key", false);
        if (capture_on_volume_key) {
            switch_capture_on_volume_key.setChecked(true);

        } else {
            switch_capture_on_volume_key.setChecked(false);
        }
        switch_capture_on_volume_key.setOncheckListener(new Switch.OnCheckListener() {

            @Override
            public void onCheck(boolean checked) {
                if (checked) {
                    // Both keys are written with the same value on every change.
                    switch_vol = true;
                    capture_on_volume_key = true;
                    sharedPreferencesEditor.putBoolean("capture_on_volume_key", capture_on_volume_key);
                    sharedPreferencesEditor.putBoolean("switch_vol", switch_vol);
                } else {
                    switch_vol = false;
                    capture_on_volume_key = false;
                    sharedPreferencesEditor.putBoolean("capture_on_volume_key", capture_on_volume_key);
                    sharedPreferencesEditor.putBoolean("switch_vol", switch_vol);
                }
                sharedPreferencesEditor.commit();
            }
        });

        switch_save_automatic = (Switch) findViewById(R.id.switch_save_automatic);
        save_automatic = sharedPreferences.getBoolean("save_automatic", false);
        if (save_automatic) {
            switch_save_automatic.setChecked(true);

        } else {
            switch_save_automatic.setChecked(false);
        }
        switch_save_automatic.setOncheckListener(new Switch.OnCheckListener() {

            @Override
            public void onCheck(boolean checked) {
                if (checked) {
                    save_automatic = true;
                    sharedPreferencesEditor.putBoolean("save_automatic", save_automatic);
                } else {
                    save_automatic = false;
                    sharedPreferencesEditor.putBoolean("save_automatic", save_automatic);
                }
                sharedPreferencesEditor.commit();
            }
        });

        // Show the splash overlay once after each install or update
        int savedVersionCode = sharedPreferences.getInt("VersionCode", 0);
        // If the package lookup fails, this stays 0. That equals the default for a missing saved
        // code, so on a first run with a failed lookup the splash is not shown.
        int appVershionCode = 0;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVershionCode = pi.versionCode;

        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.w("CamTestActivity", "$ Exception caz of appVershionCode : " + nnfe);
        }
        // A saved code that differs from the installed one in either direction counts as new. The
        // new code is stored before the splash is shown, so the splash appears only once per
        // version.
        if (savedVersionCode == appVershionCode) {
            Log.d("CamTestActivity", "$$ savedVersionCode == appVershionCode");

        } else {
            Log.d("CamTestActivity", "$$ savedVersionCode != appVershionCode");
            // The shared editor field now points to this new editor, and the switch listeners
            // registered above use it from here on.
            sharedPreferencesEditor = sharedPreferences.edit();
            sharedPreferencesEditor.putInt("VersionCode", appVershionCode);
            sharedPreferencesEditor.commit();

            rel_splash = (RelativeLayout) findViewById(R.id.rel_splash);
            rel_splash.setVisibility(View.VISIBLE);
            rel_splash.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Tapping anywhere on the splash hides it, and it is not shown again until the
                    // version code changes.
                    rel_splash.setVisibility(View.GONE);
                    MyApp.patiyu++;

                }
            });

        }

    }

}
