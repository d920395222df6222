package com.obnerix.mineria;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.gc.materialdesign.views.Slider;
import com.gc.materialdesign.views.Switch;
import com.mineria.adapter.FilterAdapter;
import com.mineria.adapter.GridAdapter;
import com.mineria.customview.CameraOverlayView;
import com.mineria.customview.HorizontalListView;
import com.mineria.gpuimage.sample.GPUImageFilterTools;
import com.mineria.gpuimage.sample.utils.CameraHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Camera screen with a GPUImage preview, filter, frame and brightness panels, and a settings
 * overlay. It listens for clicks, seek bar changes and slider changes.
 */
public class ActivityCamera extends Activity implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, Slider.OnValueChangedListener {

    RelativeLayout rel_splash;

    TextView tvWhite, tvRed, tvBlue, tvBold, tvLight, tvNone,tvManual;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    HorizontalListView hlFilter, hlFrame;
    RelativeLayout rel4, rel5, rel_change_filter, rel_touch, rel_auto_focus,
            rel_capture_on_volume_key, rel_save_automatic, rel_face_detc;
    private GPUImage mGPUImage;
    private CameraLoader mCamera;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private GPUImageFilter mFilter;
    private CameraHelper mCameraHelper;
    private CameraOverlayView mCameraOverlayView;
    String image1, image2, image3, image4, image5, image6, image7,
            image8;
    String[] basiclist;
    FilterAdapter adapterFilter;
    Bitmap bm;
    GLSurfaceView surf;
    int captureCounter = 0;
    /**
     * This is the default preview surface size, 720 wide by 480 high, used until other values are
     * set.
     */
    int surf_height = 480;
    int surf_width = 720;

    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final String TAG = "CamTestActivity";
    String picPath;
    Context context;
    String picpath;
    /**
     * This is computed once when the activity is created, not per capture, and uses the default
     * locale. It always has 15 characters, eight digits, an underscore, then six digits.
     */
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
            .format(new Date());

    static String appFolderName = "My Selfie Photo";
    /**
     * This is a dot-prefixed subfolder of appFolderName, so if the app name changes, both strings
     * must change together.
     */
    static String appTempFolderName = "My Selfie Photo"+"/"+".temp";
    /**
     * It is static, so every instance of this activity shares one Toast.
     */
    static Toast toast=null;

    Bitmap spbitmap, originalbmp;
    HorizontalScrollView horizontalScrollView1;
    TextView tv1secs, tv2secs;
    int[] pxls, pxlsOrig;
    boolean[] updPxl;
    int colorToMatch, color;
    int currX, currY;
    int x1, x2, y1, y2;
    int width, height, imageWidth, imageHeight;
    boolean gridFlag;
    int noofgrids = 0;
    String filepathGrid1;

    String image9, image10, image11, image12, image13, image14, image15,
            image16, image17, image18, image19, image20, image21, image22,
            image23, image24, image25;
    GridAdapter gridAdapter;
    LinearLayout frm;
    RelativeLayout rel1_2_bg;
    LinearLayout rel_12345;
    ImageView img1, img2;
    View.OnTouchListener gestureListener;
    Stack<PointF> pointFs;
    MyApp myApp;
    DisplayImageOptions options;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;

    ImageView icon_shuffle, icon_frame, icon_camera, icon_timer,
            icon_flash, icon_cameraReverse, icon_settings, icon_gallery,
            icon_grid, icon_touch, icon_filter;
    LinearLayout ll_shuffle, ll_frame, ll_effects, ll_timer, ll_flash,
            ll_cameraSwitch, ll_settings, ll_gallery, ll_touch;
    boolean hasFlash = false;
    Boolean filter = false;
    private OrientationEventListener mOrientationEventListener;
    // Current orientation of the activity
    // initialized to invalid value
    private int mOrientation = -1;


    //region New Settings
    ImageView ivLikeUsonFB, ivFeedback, ivMoreApps, ivRateThisApp;
    RelativeLayout rel_Settings, rel1_2;
    LinearLayout ll_settingsBack, ll_ACHome;
    RelativeLayout rel_like_us_on_fb, rel_more_apps, rel_rate_this_app;
    Switch switch_auto_focus, switch_capture_on_volume_key,
            switch_change_filter,switch_touch,switch_save_automatic,switch_face_detection;

   // for capture on volume button
    boolean switch_vol=false;

    boolean auto_focus=false;
     boolean capture_on_volume_key=false;
     boolean save_automatic=false;
     boolean face_detection=false;
    boolean change_filter=false;
       boolean switch_touch_c=false;
    //endregion


    float CurrHue;

    RelativeLayout filter_layout;

    /**
     * The values 1 to 4 stay separate from the -1 that mOrientation holds before the first
     * orientation event.
     */
    private static final int ORIENTATION_PORTRAIT_NORMAL =  1;
    private static final int ORIENTATION_PORTRAIT_INVERTED =  2;
    private static final int ORIENTATION_LANDSCAPE_NORMAL =  3;
    private static final int ORIENTATION_LANDSCAPE_INVERTED =  4;

    boolean brightnessCounter = false;

    // Toggles the brightness panel, closing the frame and filter panels when opening it
    View.OnClickListener brightnessListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opening brightness resets frameCounter and filterCon too, because galleryListener
            // reads those flags to decide whether a panel is still open.
            if (!brightnessCounter) {
                ll_effects.setBackgroundResource(R.drawable.icon_theme_bg);
                hlFilter.setVisibility(View.GONE);
                filterCon = false;
                rel4.setVisibility(View.VISIBLE);
                rel4.setClickable(true);
                icon_camera.setVisibility(View.GONE);
                brightnessCounter = true;
                frameCounter = 0;
                ll_frame.setBackgroundResource(R.drawable.icon_button);
                frm.setVisibility(View.GONE);
                frm.setClickable(false);
                // The preview stops taking clicks while a panel covers it, and closing the panel
                // restores this.
                surf.setClickable(false);
                icon_camera.setVisibility(View.GONE);
            } else {
                rel4.setVisibility(View.GONE);
                icon_camera.setVisibility(View.VISIBLE);
                brightnessCounter = false;
                frm.setClickable(false);
                surf.setClickable(true);
                rel4.setClickable(false);
            }
        }
    };

    int settingsCounter = 0;

    View.OnClickListener moreAppListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row is disabled before the viewer starts, so a quick second tap cannot start a
            // second intent.
            rel_more_apps.setEnabled(false);
            String url = getString(R.string.more_apps_play);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    };

    View.OnClickListener settingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Counts how many times settings were opened. The back listener hides the panel
            // without changing this count.
            settingsCounter++;
            surf.setClickable(false);
            rel_Settings.setVisibility(View.VISIBLE);
        }
    };

    View.OnClickListener ll_settingsBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            rel_Settings.setVisibility(View.GONE);
        }
    };

    /**
     * Used as a flag: 0 means the frame panel is closed, any other value means open. It is only
     * reset to 0 or incremented from 0, so it holds 0 or 1.
     */
    int frameCounter = 0;

    // Toggles the frame panel, closing the brightness and filter panels when opening it
    View.OnClickListener frameListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opening frames closes the brightness panel and the filter list and clears their
            // flags, so at most one panel is open at a time.
            if (frameCounter == 0) {
                rel4.setVisibility(View.GONE);
                brightnessCounter = false;
                frameCounter++;
                ll_frame.setBackgroundResource(R.drawable.icon_shaffron_bg);
                frm.setVisibility(View.VISIBLE);
                rel4.setVisibility(View.GONE);
                icon_camera.setVisibility(View.GONE);
                ll_effects.setBackgroundResource(R.drawable.icon_theme_bg);
                hlFilter.setVisibility(View.GONE);
                filterCon = false;
                frm.setClickable(true);
                surf.setClickable(false);
                rel4.setClickable(false);
            } else {
                frameCounter = 0;
                ll_frame.setBackgroundResource(R.drawable.icon_button);
                frm.setVisibility(View.GONE);
                frm.setClickable(false);
                surf.setClickable(true);
                rel4.setClickable(false);
                icon_camera.setVisibility(View.VISIBLE);
            }
        }
    };

    boolean galleryFlag = false;

    View.OnClickListener galleryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An open frame or filter panel is routed through onBackPressed first, so the gallery
            // opens the same way a back press would leave things.
            if (frameCounter != 0 || filterCon) {
                onBackPressed();
            }
            ll_gallery.setBackgroundResource(R.drawable.icon_shaffron_bg);
            Intent intent = new Intent(ActivityCamera.this, Image_Activity.class);
            // Image_Activity gets the string pair KEY=GAL. Whatever reads it must use the same key
            // and value.
            intent.putExtra("KEY", "GAL");
            startActivity(intent);
        }
    };

    boolean filterCon = false;
    boolean tone = false;

}
