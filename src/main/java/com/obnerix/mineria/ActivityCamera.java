/*
 * Shows the live camera feed through a GPUImage filter on a GLSurfaceView and builds photo
 * collages from a chosen grid layout. The capture button, a touch on the preview, the volume keys
 * and both countdowns all end in click(). For a multi-cell grid, click() marks the next cell of
 * the grid picture through SelectPXL, then calls takePicture. takePicture's callback writes the
 * JPEG, saves an EXIF-rotated copy as image_N.jpg, advances captureCounter and redraws the cell
 * shading in onWindowFocusChanged. When captureCounter and noofgrids match one of its shot-count
 * checks, a local AsyncTask merges the saved shots with Collage and opens Image_Activity on the
 * PNG. CameraLoader opens the camera in onResume and releases it in onPause, so camera calls only
 * work between the two.
 */
package com.obnerix.mineria;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.hardware.Camera.Face;
import android.hardware.Camera.FaceDetectionListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.arthisoftlib.AISCommon;
import com.arthisoftlib.filters.AndroidUtils;
import com.gc.materialdesign.views.Slider;
import com.gc.materialdesign.views.Switch;
import com.mineria.adapter.FilterAdapter;
import com.mineria.adapter.GridAdapter;
import com.mineria.customview.CameraOverlayView;
import com.mineria.customview.Collage;
import com.mineria.customview.HorizontalListView;
import com.mineria.gpuimage.sample.GPUImageFilterTools;
import com.mineria.gpuimage.sample.GPUImageFilterTools.FilterAdjuster;
import com.mineria.gpuimage.sample.utils.CameraHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Camera screen with a GPUImage preview, filter, frame and brightness panels, and a settings
 * overlay. It listens for clicks, seek bar changes and slider changes.
 * Its toolbar toggles a capture timer, grid, touch mode and flash, each giving
 * feedback through a shared custom toast.
 * It takes the shots for the chosen grid layout and merges them
 * into a collage once enough shots have been taken.
 * Horizontal swipes step through the filters.
 */
@SuppressWarnings("deprecation")
public class ActivityCamera extends Activity implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, Slider.OnValueChangedListener {

    /**
     * Overlay that initialize finds and shows only when the stored version code differs from the
     * installed one, so it stays null on other launches; a tap on it hides it.
     */
    RelativeLayout rel_splash;

    /**
     * Options on the settings overlay: tvWhite, tvRed and tvBlue set gridColor, tvNone, tvLight
     * and tvBold set gridSize, and tvManual, tv1secs and tv2secs set waitsecs. In each group the
     * chosen option is drawn in textColor and the other two in defaultTextColor.
     */
    TextView tvWhite, tvRed, tvBlue, tvBold, tvLight, tvNone,tvManual;
    /**
     * Type codes for getOutputMediaFile: MEDIA_TYPE_IMAGE yields an IMG_ .jpg name and
     * MEDIA_TYPE_VIDEO a VID_ .mp4 name; takePicture passes MEDIA_TYPE_IMAGE.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * hlFilter shows the effect thumbnails named in the assets folder "filter", and its positions
     * match the cases of the effect handler and of changeFilter. hlFrame shows the grid layouts
     * from the assets folder "grid", and its position sets noofgrids.
     */
    HorizontalListView hlFilter, hlFrame;
    /**
     * rel4 is the panel holding the sbAdjust seek bar for the current filter; the brightness,
     * effect and frame handlers show or hide it. The rel_* rows belong to the settings overlay and
     * are looked up in initialize.
     */
    RelativeLayout rel4, rel5, rel_change_filter, rel_touch, rel_auto_focus,
            rel_capture_on_volume_key, rel_save_automatic, rel_face_detc;
    /**
     * Renders the camera frames through mFilter onto surf; initialize binds it to surf, and
     * CameraLoader.setUpCamera hands it each newly opened camera.
     */
    private GPUImage mGPUImage;
    /**
     * Holds the open Camera. Its mCameraInstance is null before the first onResume and after each
     * onPause, so click() and takePicture only work while the activity is resumed.
     */
    private CameraLoader mCamera;
    /**
     * Turns a seek bar or slider value into the current filter's parameter. switchFilterTo
     * replaces it whenever it installs a new filter, so an adjuster that a handler builds before
     * calling switchFilterTo only sets the starting value on that filter object.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * The filter currently set on mGPUImage; switchFilterTo compares its class with the requested
     * filter's class to decide whether to install anything.
     */
    private GPUImageFilter mFilter;
    private CameraHelper mCameraHelper;
    /**
     * Full-size overlay added to rel1_2 over the preview. On each detection callback,
     * faceDetectionListener gives it the detected faces, or null to clear them.
     */
    private CameraOverlayView mCameraOverlayView;
    /**
     * Names of the shots saved in the current collage. takePicture sets imageN to "image_N.jpg"
     * when captureCounter reaches N, and the collage tasks decode each one from the temp folder
     * under Pictures. Names from an earlier collage stay set, but a task only reads as many as its
     * layout needs.
     */
    String image1, image2, image3, image4, image5, image6, image7,
            image8;
    /**
     * Asset file names. initialize fills it from "filter" for the filter adapter, then
     * gridAdapter() replaces it with the "grid" list. From then on it is the grid list that the
     * frame tap reads by position.
     */
    String[] basiclist;
    FilterAdapter adapterFilter;
    /**
     * Decoded from effect_black only to read its size into imageWidth and imageHeight.
     */
    Bitmap bm;
    GLSurfaceView surf;
    /**
     * Shots taken so far in the current collage. takePicture raises it by one after writing each
     * file, and the collage task sets it back to 0 once the grid is complete; onResume and the
     * grid picker also reset it. It picks the shading in onWindowFocusChanged, the imageN name and
     * whether a collage starts. takePicture also uses it as an index into 25-entry arrays.
     */
    int captureCounter = 0;
    int surf_height = 480;
    int surf_width = 720;

    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final String TAG = "ActivityCamera";
    /**
     * Path of the latest shot in the app folder, later replaced by the finished collage's path,
     * which is sent to Image_Activity as PicturePath.
     */
    String picPath;
    Context context;
    String picpath;
    /**
     * This is computed when the activity is created and again on each resume, not per capture, so
     * the collage made after a return from the editor gets a name of its own. It uses the default
     * locale. It always has 15 characters, eight digits, an underscore, then six digits.
     */
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
            .format(new Date());

    /**
     * Folder under the external storage root that receives each shot as N.jpg and, when
     * save_automatic is on, the finished collages. onResume, onPause and the exit dialog spell the
     * same folder name out literally.
     */
    static String appFolderName = "My Selfie Photo";
    /**
     * This is a dot-prefixed subfolder of appFolderName.
     */
    static String appTempFolderName = appFolderName + "/.temp";
    /**
     * One toast shared by every feedback message. Handlers cancel the old one before building a
     * new one, so a new message replaces the current one at once instead of queueing behind it.
     * Being static, it is shared by all instances of this activity.
     */
    static Toast toast=null;

    /**
     * originalbmp is the grid picture of the chosen layout, loaded from assets by the frame tap.
     * spbitmap is a mutable ARGB_8888 bitmap of the same size; after each shot, click() rewrites
     * it from the marked pixels and shows it in img2.
     */
    Bitmap spbitmap, originalbmp;
    HorizontalScrollView horizontalScrollView1;
    TextView tv1secs, tv2secs;
    /**
     * Pixel arrays of the grid picture used by SelectPXL: pxls is scanned for the cell colour and
     * pxlsOrig receives the marker colour. click() makes them the same array.
     */
    int[] pxls, pxlsOrig;
    /**
     * One flag per pixel of the grid picture. SelectPXL sets a pixel's flag when it visits it, so
     * the fill never returns to that pixel and the loop ends.
     */
    boolean[] updPxl;
    /**
     * colorToMatch is the cell colour SelectPXL searches for; click() sets it before each fill.
     * color holds the pixel SelectPXL is looking at.
     */
    int colorToMatch, color;
    /**
     * Pixel that SelectPXL is processing, kept in fields and reset to 0 by onResume.
     */
    int currX, currY;
    /**
     * Preview coordinates of the last press (x1, y1) and release (x2, y2) in swipe mode;
     * touchndrag compares the x values.
     */
    int x1, x2, y1, y2;
    /**
     * width and height are img1's size, read in each onWindowFocusChanged and used for every band
     * and line. imageWidth and imageHeight hold the size of bm. initialize declares a local width
     * of its own that hides this field there.
     */
    int width, height, imageWidth, imageHeight;
    /**
     * True while guide lines are on; gridListener flips it, and onWindowFocusChanged draws the
     * lines after the shading.
     */
    boolean gridFlag;
    /**
     * Chosen layout: 1 for the single shot at list position 0, otherwise the list position plus
     * one, e.g. position 8 gives 9. It picks the shading in onWindowFocusChanged, turns on cell
     * marking in click() when it is 2 or more, and selects the collage merge in takePicture.
     * onResume sets it back to 1.
     */
    int noofgrids = 0;
    /**
     * Name of the shot being saved, taken from the matching imageN and passed to saveToPictures.
     */
    String filepathGrid1;

    String image9, image10, image11, image12, image13, image14, image15,
            image16, image17, image18, image19, image20, image21, image22,
            image23, image24, image25;
    GridAdapter gridAdapter;
    /**
     * Frame panel. frameListener shows it and makes it clickable while open; the other panels and
     * onBackPressed hide it.
     */
    LinearLayout frm;
    RelativeLayout rel1_2_bg;
    /**
     * Layout into which MyApp places the ad view in loadAd.
     */
    LinearLayout rel_12345;
    /**
     * img1 holds the bitmap of translucent bands and guide lines drawn by onWindowFocusChanged.
     * img2 shows the grid picture at half alpha, then spbitmap as cells are marked.
     */
    ImageView img1, img2;
    View.OnTouchListener gestureListener;
    /**
     * Work stack of SelectPXL's flood fill, made anew on each call and set back to null in
     * onResume.
     */
    Stack<PointF> pointFs;
    MyApp myApp;
    /**
     * Options for loading the grid picture: cached in memory and on disk, EXIF-aware, and decoded
     * as RGB_565, which takes two bytes per pixel instead of four.
     */
    DisplayImageOptions options;

    /**
     * Preferences file named "version" that holds the version code for the splash check and every
     * settings switch. sharedPreferencesEditor is the single editor the switch listeners share.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;

    ImageView icon_shuffle, icon_frame, icon_camera, icon_timer,
            icon_flash, icon_cameraReverse, icon_settings, icon_gallery,
            icon_grid, icon_touch, icon_filter;
    LinearLayout ll_shuffle, ll_frame, ll_effects, ll_timer, ll_flash,
            ll_cameraSwitch, ll_settings, ll_gallery, ll_touch;
    /**
     * Result of the camera-flash feature check in initialize. takePicture only sets a flash mode
     * when it is true, and CameraLoader's switch disables the flash button again when it is false.
     */
    boolean hasFlash = false;
    Boolean filter = false;
    /**
     * Created in the first onResume and reused after that. Every onResume enables it when the
     * device can detect orientation, and onPause disables it.
     */
    private OrientationEventListener mOrientationEventListener;
    // Current orientation of the activity
    // initialized to invalid value
    private int mOrientation = -1;


    //region New Settings
    ImageView ivLikeUsonFB, ivFeedback, ivMoreApps, ivRateThisApp;
    /**
     * rel_Settings is the settings overlay, shown by settingsListener and hidden by
     * ll_settingsBack or onBackPressed. rel1_2 receives the face overlay view in initialize.
     */
    RelativeLayout rel_Settings, rel1_2;
    LinearLayout ll_settingsBack, ll_ACHome;
    RelativeLayout rel_like_us_on_fb, rel_more_apps, rel_rate_this_app;
    /**
     * Settings switches. initialize sets each one from its stored value, and each listener updates
     * its field and commits the new value.
     */
    Switch switch_auto_focus, switch_capture_on_volume_key,
            switch_change_filter,switch_touch,switch_save_automatic,switch_face_detection;

   // for capture on volume button
    boolean switch_vol=false;

    boolean auto_focus=false;
     /**
      * Besides being a setting, this acts as a guard for volume-key capture. dispatchKeyEvent
      * clears it before each shot, waits() clears it during auto capture and sets it back after a
      * manual shot, and onResume sets it true on every return.
      */
     boolean capture_on_volume_key=false;
     /**
      * Decides where collage PNGs go: the app folder when true, the temp folder when false; the
      * twelve-shot collage ignores it. Only the single-shot task passes it on to Image_Activity,
      * as AUTO_SAVE.
      */
     boolean save_automatic=false;
     /**
      * Read by faceDetectionListener on every callback, so switching it off clears the overlay at
      * the next detection without stopping the camera's detection.
      */
     boolean face_detection=false;
    /**
     * change_filter and switch_touch_c mirror the two settings switches, touch to capture and
     * swipe to change filter. touchFlag is the value the preview's touch listener actually reads.
     */
    boolean change_filter=false;
       boolean switch_touch_c=false;
    //endregion


    RelativeLayout filter_layout;

    /**
     * Buckets for the device angle, used by the orientation listener in onResume, by
     * onOrientationChanged and by changeRotation. mOrientation holds one of them, or -1 before the
     * first reading.
     */
    private static final int ORIENTATION_PORTRAIT_NORMAL =  1;
    private static final int ORIENTATION_PORTRAIT_INVERTED =  2;
    private static final int ORIENTATION_LANDSCAPE_NORMAL =  3;
    private static final int ORIENTATION_LANDSCAPE_INVERTED =  4;

    /**
     * True while the brightness button has rel4, the seek bar panel, open; the frame and effect
     * handlers clear it when they open their panels.
     */
    boolean brightnessCounter = false;

    // Toggles the brightness panel, closing the frame and filter panels when opening it
    View.OnClickListener brightnessListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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

    /**
     * Counts opens of the settings overlay. Any nonzero value sends onBackPressed to its
     * close-panels branch, which resets it to 0. ll_settingsBack hides the overlay without
     * resetting it, so the next back press still takes that branch once instead of asking to exit.
     */
    int settingsCounter = 0;

    View.OnClickListener moreAppListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Disabled so that repeated taps don't start the page more than once; onResume and
            // onBackPressed enable the row again.
            rel_more_apps.setEnabled(false);
            // Opens the address from the more_apps_play string with ACTION_VIEW; the ll_ACHome
            // button uses this same listener.
            String url = getString(R.string.more_apps_play);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    };

    View.OnClickListener settingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Any nonzero count marks the overlay as open for onBackPressed; surf stops taking
            // clicks while the overlay shows.
            settingsCounter++;
            surf.setClickable(false);
            rel_Settings.setVisibility(View.VISIBLE);
        }
    };

    View.OnClickListener ll_settingsBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hides the panel and lets the surface take clicks again, as onBackPressed does.
            rel_Settings.setVisibility(View.GONE);
            surf.setClickable(true);
        }
    };

    /**
     * 0 while the frame panel is closed and 1 while it is open. frameListener toggles it; the
     * brightness and effect handlers and onBackPressed set it to 0.
     */
    int frameCounter = 0;

    // Toggles the frame panel, closing the brightness and filter panels when opening it
    View.OnClickListener frameListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opening first closes the brightness and effect panels, so only one panel is shown at
            // a time, and hides the capture button while the panel is open.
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
                // Closing gives clicks back to surf and shows the capture button again.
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
            // Closes an open frame or effect panel through onBackPressed, which takes its close
            // branch because one of these flags is set. With no panel open the call is skipped,
            // since onBackPressed would then show the exit dialog.
            if (frameCounter != 0 || filterCon) {
                onBackPressed();
            }
            ll_gallery.setBackgroundResource(R.drawable.icon_shaffron_bg);
            Intent intent = new Intent(ActivityCamera.this, Image_Activity.class);
            // KEY is GAL here and CAP after a capture; this value is how the two ways into
            // Image_Activity differ in their extras.
            intent.putExtra("KEY", "GAL");
            startActivity(intent);
        }
    };

	/**
	 * True while the effects panel is open; every tap on the effects button flips it.
	 * While false, changeFilter neither clamps the index nor touches adapterFilter or rel4, so
	 * those may still be unset.
	 */
    boolean filterCon = false;
    /**
     * Set by the tone-curve cases so that the shared block after the switch builds a
     * GPUImageToneCurveFilter from the stream the case opened; that block clears it again.
     */
    boolean tone = false;

	View.OnClickListener filterListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			// Both opening and closing reset the strip to its first thumbnail.
			hlFilter.setSelection(0);
			hlFilter.scrollTo(0);
			if (filterCon) {
				// Closing hides the strip and the seek bar, shows the capture button and gives
				// clicks back to surf.
				filterCon = false;
				ll_effects.setBackgroundResource(R.drawable.icon_button);
				hlFilter.setVisibility(View.GONE);

				rel4.setVisibility(View.GONE);
				icon_camera.setVisibility(View.VISIBLE);
				surf.setClickable(true);
			} else {
				// Opening hides the seek bar until a filter with a setting is picked, closes the
				// frame and brightness panels, and keeps surf from taking clicks.
				rel4.setVisibility(View.GONE);
				rel4.setClickable(true);
				icon_camera.setVisibility(View.GONE);
				brightnessCounter = false;
				frameCounter = 0;
				ll_frame.setBackgroundResource(R.drawable.icon_button);
				frm.setVisibility(View.GONE);
				frm.setClickable(false);
				surf.setClickable(false);
				hlFilter.setVisibility(View.VISIBLE);
				ll_effects.setBackgroundResource(R.drawable.icon_shaffron_bg);
				filterCon = true;
				filter = true;
				// A new item listener is set on each open and replaces the one set before.
				hlFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					LayoutInflater inflater = getLayoutInflater();
					// Inflates the shared toast layout; each case sets its text, and the toast is
					// built and shown after the switch.
					View layout = inflater.inflate(R.layout.saved_toast_layout,(ViewGroup) findViewById(R.id.toastSaved));
					TextView text=(TextView)layout.findViewById(R.id.textSaved);

					GPUImageFilter opacityFilter, filter;
					InputStream is = null;



					// Marks the tapped thumbnail as selected and redraws the strip.
					adapterFilter.setSel(position);
					adapterFilter.notifyDataSetChanged();

						// Positions 0 to 19 each build a GPUImage filter, give it a starting value
						// and set the seek bar's range, with min as the offset. Positions 20 to 32
						// open a raw tone-curve file and set tone. From position 1 on, an opacity
						// filter is installed first, so that switchFilterTo, which ignores a
						// filter of the current class, installs the chosen one even when its class
						// is already active.
						switch (position)
						{
							case 0:
								opacityFilter = new GPUImageOpacityFilter();
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(opacityFilter);
								// Position 0 shows the feed through an opacity filter adjusted to
								// 60 and hides the seek bar.
								mFilterAdjuster.adjust(60);
								rel4.setVisibility(View.GONE);
								switchFilterTo(opacityFilter);
								text.setText(R.string.ac_opacity);
								if(toast != null)
									toast.cancel();
								break;
							case 1:
								// Installing an opacity filter first makes the next switchFilterTo
								// see a different class, so tapping Hue while Hue is active still
								// installs a new filter at its starting value.
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);


								filter = new GPUImageHueFilter(90.0f);
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(10);
								rel4.setVisibility(View.VISIBLE);
								// onProgressChanged adds min to the bar's progress. With min 0 and
								// max 100 the filter gets 0..100, and setProgress(10) sends 10 if
								// the bar moves.
								min = 0;
								switchFilterTo(filter);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(10);
								text.setText(R.string.ac_hue);
								if(toast != null)
									toast.cancel();
								break;
							case 2:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageEmbossFilter();
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(10);
								switchFilterTo(filter);
								min = 0;
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(10);
								text.setText(R.string.ac_emboss);
								if(toast != null)
									toast.cancel();
								break;
							case 3:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageGammaFilter(2f);
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(10);
								switchFilterTo(filter);
								min = 0;
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(10);
								text.setText(R.string.ac_gamma);
								if(toast != null)
									toast.cancel();
								break;
							case 4:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImagePixelationFilter();
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(10);
								switchFilterTo(filter);
								min = 0;
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(10);
								text.setText(R.string.ac_pixelation);
								if(toast != null)
									toast.cancel();
								break;
							case 5:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageColorInvertFilter();
								switchFilterTo(filter);
								rel4.setVisibility(View.GONE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								text.setText(R.string.ac_colorinvert);
								if(toast != null)
									toast.cancel();
								break;
							case 6:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageBrightnessFilter(1.5f);
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(50);
								switchFilterTo(filter);
								rel4.setVisibility(View.VISIBLE);
								// For brightness the bar spans 0..60 and min is 20, so the
								// adjuster gets 20..80. setProgress(20) fires onProgressChanged
								// when the position changes, sending 20 + 20 = 40 and replacing
								// the 50 set above.
								min = 20;
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(60);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(20);
								text.setText(R.string.ac_brightness);
								if(toast != null)
									toast.cancel();
								break;
							case 7:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageGrayscaleFilter();
								switchFilterTo(filter);
								rel4.setVisibility(View.GONE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								text.setText(R.string.ac_grayscale);
								if(toast != null)
									toast.cancel();
								break;
							case 8:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								// The sharpness starts at 2.0 before the adjuster applies 90.
								filter = new GPUImageSharpenFilter();
								((GPUImageSharpenFilter) filter).setSharpness(2.0f);
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(90);
								switchFilterTo(filter);
								min = 0;
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(90);
								text.setText(R.string.ac_sharpen);
								if(toast != null)
									toast.cancel();
								break;
							case 9:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageSobelEdgeDetectionFilter();
								switchFilterTo(filter);
								rel4.setVisibility(View.VISIBLE);
								// No adjuster is built here; switchFilterTo makes one. The bar
								// spans 0..90 with min 10, so values 10..100 reach it, and
								// setProgress(1) sends 11 if the bar moves.
								min = 10;
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(90);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(1);
								text.setText(R.string.ac_sobel_edge_detection);
								if(toast != null)
									toast.cancel();
								break;
							case 10:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImage3x3ConvolutionFilter();
								// Kernel rows -1 0 1, -2 0 2, -1 0 1, the same kernel that
								// changeFilter's case 10 builds element by element.
								float[] convolution = new float[] { -1.0f, 0.0f, 1.0f, -2.0f,
										0.0f, 2.0f, -1.0f, 0.0f, 1.0f };
								((GPUImage3x3ConvolutionFilter) filter)
										.setConvolutionKernel(convolution);
								switchFilterTo(filter);
								min = 10;
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(90);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(1);
								text.setText(R.string.ac_3x3_convolution);
								if(toast != null)
									toast.cancel();
								break;
							case 11:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImagePosterizeFilter();

								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(5);
								switchFilterTo(filter);
								min = 0;
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(5);
								text.setText(R.string.ac_posterize);
								if(toast != null)
									toast.cancel();
								break;
							case 12:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageSaturationFilter(1.0f);
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(100);
								switchFilterTo(filter);
								min = 0;
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(100);
								text.setText(R.string.ac_saturation);
								if(toast != null)
									toast.cancel();
								break;
							case 13:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageExposureFilter(0.0f);
								switchFilterTo(filter);
								rel4.setVisibility(View.VISIBLE);
								// Exposure uses min 35 and max 65, so the bar's 0..65 reaches the
								// adjuster as 35..100; setProgress(1) sends 36 if the bar moves.
								min = 35;
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(65);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(1);
								text.setText(R.string.ac_exposure);
								if(toast != null)
									toast.cancel();
								break;
							case 14:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageHighlightShadowFilter(0.0f,1.0f);
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(100);
								switchFilterTo(filter);
								min = 0;
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(100);
								text.setText(R.string.ac_highlight_shadow);
								if(toast != null)
									toast.cancel();
								break;
							case 15:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
								switchFilterTo(filter);
								min = 0;
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(100);
								text.setText(R.string.ac_monochrome);
								if(toast != null)
									toast.cancel();
								break;
							case 16:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageContrastFilter(2.0f);
								switchFilterTo(filter);
								rel4.setVisibility(View.VISIBLE);
								// Contrast here spans 0..80 with min 20, so the adjuster gets
								// 20..100; changeFilter uses max 60 for the same filter.
								min = 20;
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(80);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(1);
								text.setText(R.string.ac_contrast);
								if(toast != null)
									toast.cancel();
								break;
							case 17:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(10);
								switchFilterTo(filter);
								min = 0;
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(10);
								text.setText(R.string.ac_RGB);
								if(toast != null)
									toast.cancel();
								break;

							case 18:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								filter = new GPUImageWhiteBalanceFilter(5000f, 0.0f);
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(10);
								switchFilterTo(filter);
								rel4.setVisibility(View.VISIBLE);
								min = 0;
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(10);
								text.setText(R.string.ac_white_balance);
								if(toast != null)
									toast.cancel();
								break;
							case 19:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);
								// Vignette centred at (0.5, 0.5) in the filter's coordinates, with
								// a black colour and 0.3 and 0.75 as the vignette start and end.
								PointF centerGPUImageVignetteFilter = new PointF();
								centerGPUImageVignetteFilter.x = 0.5f;
								centerGPUImageVignetteFilter.y = 0.5f;
								GPUImageVignetteFilter vignette = new GPUImageVignetteFilter(
										centerGPUImageVignetteFilter, new float[] { 0.0f,0.0f,0.0f }, 0.3f, 0.75f);
								switchFilterTo(vignette);
								rel4.setVisibility(View.VISIBLE);
								((SeekBar) findViewById(R.id.sbAdjust)).setMax(75);
								((SeekBar) findViewById(R.id.sbAdjust)).setProgress(1);
								text.setText(R.string.ac_vignette);
								if(toast != null)
									toast.cancel();
								break;
							// Tone-curve positions only open their curve file here, and all of
							// them hide the seek bar. No filter is installed until the tone block
							// after the switch.
							case 20:
								is = getResources().openRawResource(R.raw.angel);
								rel4.setVisibility(View.GONE);
								text.setText(R.string.ac_angel);
								tone = true;
								if(toast != null)
									toast.cancel();
								break;
							case 21:
								is = getResources().openRawResource(R.raw.beauty);
								rel4.setVisibility(View.GONE);
								text.setText(R.string.ac_beauty);
								tone = true;
								if(toast != null)
									toast.cancel();
								break;
							case 22:
								is = getResources().openRawResource(R.raw.black);
								rel4.setVisibility(View.GONE);
								text.setText(R.string.ac_black);
								tone = true;
								if(toast != null)
									toast.cancel();
								break;
							case 23:
								is = getResources().openRawResource(R.raw.cafe_latte);
								tone = true;
								rel4.setVisibility(View.GONE);
								text.setText(R.string.ac_cafe_latte);
								if(toast != null)
									toast.cancel();
								break;
							case 24:
								is = getResources().openRawResource(R.raw.highlight);
								tone = true;
								rel4.setVisibility(View.GONE);
								text.setText(R.string.ac_highlight);
								if(toast != null)
									toast.cancel();
								break;
							case 25:
								is = getResources().openRawResource(R.raw.lunch);
								tone = true;
								rel4.setVisibility(View.GONE);
								text.setText(R.string.ac_lunch);
								if(toast != null)
									toast.cancel();
								break;
							case 26:
								is = getResources().openRawResource(R.raw.ocean);
								tone = true;
								rel4.setVisibility(View.GONE);

								if(toast != null)
									toast.cancel();
								text.setText(R.string.ac_ocean);
								break;
							case 27:
								is = getResources().openRawResource(R.raw.pink);
								tone = true;
								rel4.setVisibility(View.GONE);

								if(toast != null)
									toast.cancel();
								text.setText(R.string.ac_pink);
								break;
							case 28:
								is = getResources().openRawResource(R.raw.pro_camera);
								tone = true;
								rel4.setVisibility(View.GONE);

								if(toast != null)
									toast.cancel();
								text.setText(R.string.ac_pro_camera);
								break;
							case 29:
								is = getResources().openRawResource(R.raw.rose);
								tone = true;
								rel4.setVisibility(View.GONE);

								if(toast != null)
									toast.cancel();
								text.setText(R.string.ac_rose);
								break;
							case 30:
								is = getResources().openRawResource(R.raw.vintage);
								tone = true;
								rel4.setVisibility(View.GONE);

								if(toast != null)
									toast.cancel();
								text.setText(R.string.ac_vintage);
								break;
							case 31:
								is = getResources().openRawResource(R.raw.warm_room);
								tone = true;
								rel4.setVisibility(View.GONE);

								if(toast != null)
									toast.cancel();
								text.setText(R.string.ac_warm_room);
								break;
							case 32:
								is = getResources().openRawResource(R.raw.white);
								tone = true;
								rel4.setVisibility(View.GONE);

								if(toast != null)
									toast.cancel();
								text.setText(R.string.ac_white);
								break;
							default:
								break;
						}
						// Tone-curve presets: reset to a plain filter, then load the curve file
						if (tone) {
							// The same opacity reset as in the other cases. It lets a tone curve
							// replace another tone curve: both are GPUImageToneCurveFilter, and
							// switchFilterTo would otherwise ignore the second one.
							opacityFilter = new GPUImageOpacityFilter();
							switchFilterTo(opacityFilter);
							filter = new GPUImageToneCurveFilter();
							((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(is);

							switchFilterTo(filter);
							mFilter = filter;
							mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
							// Cleared so the next tap starts with no pending curve.
							tone = false;
						}
					// The new toast replaces the one each case cancelled; it is shown for every
					// tap, with the text set by the case.
					toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					}
				});
			}
		}
	};
	/**
	 * Offset added to the seek bar's progress before it reaches the adjuster. Each filter case
	 * sets it together with the bar's maximum, so the filter sees min..min + max.
	 */
	int min = 0;

    /**
     * True: a press on the preview captures through surfListener. False: touchndrag compares press
     * and release to step through the filters. Set from the settings switches and flipped by
     * touchListener.
     */
    boolean touchFlag;
    int timerCounter = 0;
    int sleepValue = 0;
    View.OnClickListener timerListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // timerCounter cycles 0→1→2→3→4→0, one step per tap; 0 means no timer, and
            // captureListener maps 1..4 to delays of 4000, 6000, 8000 and 11000 ms.
            timerCounter++;
            // Getting layout inflater for inflating custom view
            LayoutInflater li = ActivityCamera.this.getLayoutInflater();

            // Creating a view to get its reference from the inflated layout
            View layout = li.inflate(R.layout.saved_toast_layout, (ViewGroup) ActivityCamera.this.findViewById(R.id.toastSaved));

            TextView text = (TextView) layout.findViewById(R.id.textSaved);

            // Cancel the existing toast
            if (toast != null)
                toast.cancel();
            // The first step highlights the timer button; it keeps the highlight until the fifth
            // tap turns it off and sets timerCounter to 0.
            if (timerCounter == 1) {
                ll_timer.setBackgroundResource(R.drawable.icon_shaffron_bg);
                // The string names ac_3, ac_5, ac_7 and ac_10 match the first whole second the
                // countdown shows. For captureListener's 4000 ms the first tick gives 3999 / 1000
                // = 3; 6000 gives 5, 8000 gives 7 and 11000 gives 10.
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
                timerCounter = 0;
                if (toast != null)
                    toast.cancel();
                toast = new Toast(getApplicationContext());
            }
            // timerCounter is 1 to 5 after the increment, so one branch always runs and toast is
            // set here.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    };
    View.OnClickListener captureListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // The spin gives feedback, and the button is disabled so a shot in progress can't be
            // started again. waits() re-enables it after a manual shot, and onResume does so on
            // return.
            Animation anim = AnimationUtils.loadAnimation(ActivityCamera.this, R.anim.rotate360);
            anim.setFillAfter(true);
            icon_camera.startAnimation(anim);
            icon_camera.setEnabled(false);

            if (toast != null)
                toast.cancel();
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

    /**
     * False while CameraLoader's starting camera is open and true after a switch. onClick's camera
     * switch flips it and enables the flash button only when it becomes true.
     */
    boolean switchCamera = false;
    View.OnClickListener gridListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (gridFlag) {
                gridFlag = false;

                // Clearing img1 drops both the guide lines and any cell shading; the next
                // onWindowFocusChanged redraws the shading.
                img1.setImageBitmap(null);
            } else {
                gridFlag = true;
                // Calls the focus callback directly, so img1 is redrawn at once with the lines on
                // top.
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

            // Flips touchFlag and shows which gesture the preview now answers to. initialize hides
            // ll_touch, so this runs only once that button is shown.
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
    /**
     * Applied only in takePicture, for camera id 0 on a device with flash; switching back from the
     * other camera sets it to false.
     */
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
    /**
     * Sent as the camera's rotation parameter in takePicture. changeRotation sets 90 for both
     * portrait buckets, 0 for landscape normal and 180 for landscape inverted; 90 is the value
     * before the first orientation reading.
     */
    int degrees = 90;
    /**
     * Border colour given to every Collage merge; the colour options on the settings overlay set
     * it to white, red or blue.
     */
    int gridColor = Color.WHITE;
    int textColor = Color.parseColor("#FFFFFF");
    /**
     * Same white as textColor with a lower alpha byte, used to dim the options that are not
     * selected.
     * The alpha byte 0x66 is about 40 %.
     */
    int defaultTextColor = Color.parseColor("#66FFFFFF");
    /**
     * Each colour option highlights itself, dims the other two and sets gridColor; the size and
     * wait options below follow the same pattern.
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
    /**
     * Border size given to every Collage merge: 0 for None, 5 for Light, 10 for Bold.
     */
    int gridSize = 0;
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
    /**
     * How the next collage shot starts: 0 waits for the user, while 1 and 2 make waits() schedule
     * it after 2000 and 3000 ms.
     */
    int waitsecs = 0;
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
	/**
	 * -1 means no swipe yet, so the first right-to-left swipe selects filter 0.
	 * -1 also means no filter toast is shown. changeFilter shows one only while this is within 0..32.
	 */
    int touchndragCounter = -1;

    @SuppressLint("NewApi")
    private FaceDetectionListener faceDetectionListener = new FaceDetectionListener() {

        @Override
        public void onFaceDetection(Face[] faces, Camera camera) {

            // setUpCamera starts detection when the hardware supports it; this flag only decides
            // whether the overlay shows the faces.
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
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialize();
        // NOSENSOR keeps the screen in the device's natural orientation; the orientation listener
        // rotates the toolbar icons and sets the picture's rotation value instead.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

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
        // All settings and the version code are read from and written to this one private
        // preferences file.
        sharedPreferences = getSharedPreferences("version", MODE_PRIVATE);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The five toolbar buttons share the screen width, a fifth each. width_up, size.x / 14 +
        // size.x / 15, sizes the settings, home and back buttons. On a 1080 px wide screen that
        // gives 216 px and 77 + 72 = 149 px.
        int width = size.x / 5;
        int width_up = (size.x / 14) + (size.x / 15);
        rel_12345 = (LinearLayout) findViewById(R.id.rel12345);

        myApp = (MyApp) getApplication();
        // loadAd needs myApp, assigned just above; onResume calls it again.
        loadAd();

        rel1_2 = (RelativeLayout) findViewById(R.id.rel1_2);
        SeekBar sbAdjust = (SeekBar) findViewById(R.id.sbAdjust);
        sbAdjust.setOnSeekBarChangeListener(this);
        findViewById(R.id.imgCapture).setOnClickListener(this); // SnapBtn
        img1 = (ImageView) findViewById(R.id.imageView1);
        img2 = (ImageView) findViewById(R.id.imageView2);
        // Half alpha lets the preview show through the grid picture in img2.
        img2.setAlpha(0.5f);

        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.effect_black);
        imageHeight = bm.getHeight();
        imageWidth = bm.getWidth();

        hlFilter = (HorizontalListView) findViewById(R.id.hlFilter);
        hlFilter.setSelection(0);
        hlFilter.scrollTo(0);
        hlFilter.scrollTo(0, 0);
        hlFilter.setVisibility(View.GONE);
        AssetManager assetManagerfilter = getAssets();
        try {
            // On an IOException basiclist stays null, and FilterAdapter receives null.
            basiclist = assetManagerfilter.list("filter");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        adapterFilter = new FilterAdapter(this, basiclist);
        hlFilter.setAdapter(adapterFilter);
        horizontalScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

        surf = (GLSurfaceView) findViewById(R.id.surfaceView);
        mGPUImage = new GPUImage(this);
        // The surface is stretched to the full screen size, which AISCommon reports as width then
        // height.
        int[] screenSize = new AISCommon(this).getScreenSizeInPixels();
        ViewGroup.LayoutParams layoutParams = surf.getLayoutParams();
        layoutParams.height = screenSize[1];
        layoutParams.width = screenSize[0];

        surf.setLayoutParams(layoutParams);

        // GPUImage is bound to surf here; CameraLoader.setUpCamera attaches the camera later, from
        // onResume.
        mGPUImage.setGLSurfaceView(surf);

        mCameraHelper = new CameraHelper(this);
        // CameraLoader's field initializer calls mCameraHelper.getNumberOfCameras(), so it must be
        // created after mCameraHelper.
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
        // The flash button starts disabled and dimmed for the starting camera; onClick enables it
        // after a switch.
        ll_flash.setEnabled(false);
        icon_flash.setAlpha(0.5f);
        isFlashOn = false;
        ll_flash.setOnClickListener(flashListener);
        ll_flash.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The device-wide flash feature decides hasFlash. When the feature is absent the button
        // stays disabled, and CameraLoader.switchCamera disables it again after each switch.
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            ll_flash.setEnabled(false);
            icon_flash.setAlpha(0.5f);
        }

        icon_touch = (ImageView) findViewById(R.id.img_touch);
        ll_touch = (LinearLayout) findViewById(R.id.ll_touch);
        ll_touch.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The touch button starts hidden; the touch mode comes from the settings switches read
        // further down.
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

        icon_grid = (ImageView) findViewById(R.id.img_Grid);
        // The grid and brightness buttons are looked up only to attach their listeners.
        findViewById(R.id.ll_Grid).setOnClickListener(gridListener);
        findViewById(R.id.ll_Brightness).setOnClickListener(brightnessListener);

        icon_camera = (ImageView) findViewById(R.id.imgCapture);
        // A view holds a single click listener, so this replaces the listener set on imgCapture
        // earlier in this method. Captures go to captureListener, not to this activity's onClick.
        icon_camera.setOnClickListener(captureListener);

        icon_gallery = (ImageView) findViewById(R.id.img_Gallery);
        ll_gallery = (LinearLayout) findViewById(R.id.ll_Gallery);
        ll_gallery.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_gallery.setOnClickListener(galleryListener);

        icon_cameraReverse = (ImageView) findViewById(R.id.img_cameraSwitch);
        ll_cameraSwitch = (LinearLayout) findViewById(R.id.ll_cameraSwitch);
        ll_cameraSwitch.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        View cameraSwitchView = findViewById(R.id.ll_cameraSwitch);
        // Camera switch clicks go to this activity's onClick, which handles the ll_cameraSwitch
        // id.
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

        // The starting highlights match the field defaults: white for gridColor, None for gridSize
        // 0 and Manual for waitsecs 0.
        tvWhite.setTextColor(textColor);
        tvRed.setTextColor(defaultTextColor);
        tvBlue.setTextColor(defaultTextColor);

        tvNone.setTextColor(textColor);
        tvLight.setTextColor(defaultTextColor);
        tvBold.setTextColor(defaultTextColor);

        tvManual.setTextColor(textColor);
        tv1secs.setTextColor(defaultTextColor);
        tv2secs.setTextColor(defaultTextColor);

        // The face overlay fills rel1_2 and sits on top of the views already in it.
        mCameraOverlayView = new CameraOverlayView(this);

        rel1_2.addView(mCameraOverlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must run after the filter adapter is built, because it overwrites basiclist with the
        // grid list.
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
                rel_like_us_on_fb.setEnabled(false);
                // The address comes from the like_on_fb string; the row stays disabled until
                // onResume or onBackPressed enables it.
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
                rel_rate_this_app.setEnabled(false);
                // The rate_app_play string with the package name appended forms the Uri of this
                // app's own page.
                final String appPackageName = getString(R.string.rate_app_play) + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(appPackageName));
                startActivity(i);

            }
        });

        // Plays the capture button's spin once when the screen opens.
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate360);
        rotation.setFillAfter(true);
        icon_camera.startAnimation(rotation);

        surf.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touch mode: every press captures. Swipe mode: the press point is stored and
                // compared with the release point.
                if (touchFlag) {
                    switch (event.getActionMasked()) {

                        case MotionEvent.ACTION_DOWN:
                            surfListener();
                            break;
                    }
                } else {
                    // Track a swipe from press to release
                    final int action = event.getAction();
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

                            // Only the horizontal distance between press and release decides a
                            // swipe.
                            touchndrag(x1, y1, x2, y2);
                            Log.d("X1 X2", String.valueOf(action) + " x1 " + String.valueOf(x1) + " x2 " + String.valueOf(x2));
                            break;

                    }
                }
                // Returning true claims the gesture, so the ACTION_UP that follows an ACTION_DOWN
                // is delivered to this listener. Returning false on the press would stop the
                // release from arriving.
                return true;
            }
        });

        // One editor shared by every switch listener; each commit writes its pending values
        // synchronously.
        sharedPreferencesEditor = sharedPreferences.edit();

        switch_auto_focus = (Switch) findViewById(R.id.switch_auto_focus);
        // The default false means a fresh install starts with this setting off.
        auto_focus = sharedPreferences.getBoolean("auto_focus", false);
        if (auto_focus) {
            switch_auto_focus.setChecked(true);

        } else {
            switch_auto_focus.setChecked(false);
        }
        // Each change of the switch stores the new value at once.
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

        // Its starting state is set by the two blocks below, together with switch_touch.
        switch_change_filter = (Switch) findViewById(R.id.switchChangeF);

        switch_touch = (Switch) findViewById(R.id.switchTouch);
        // First pass over the two exclusive switches, from the switch_touch_c key. The
        // change_filter block further down runs after it and sets touchFlag and both switches
        // again from its own key, so that key decides the final state. With neither key stored,
        // the first pass leaves touch off and the second turns it on.
        switch_touch_c = sharedPreferences.getBoolean("switch_touch_c", false);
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
        // Checking one switch unchecks the other and stores both keys, so the stored pair stays
        // opposite.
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

        // Final word on the starting state: a stored true selects swipe to change filter, anything
        // else selects touch to capture.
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

        // Mirror of switch_touch's listener: swipe on means touch off, and both keys are stored.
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
        // The listener below stores both keys together. dispatchKeyEvent needs switch_vol and
        // capture_on_volume_key both true, and onResume sets capture_on_volume_key true on each
        // return, so switch_vol is what turns volume capture on or off.
        switch_vol = sharedPreferences.getBoolean("switch_vol", false);
        if (capture_on_volume_key) {
            switch_capture_on_volume_key.setChecked(true);

        } else {
            switch_capture_on_volume_key.setChecked(false);
        }
        switch_capture_on_volume_key.setOncheckListener(new Switch.OnCheckListener() {

            @Override
            public void onCheck(boolean checked) {
                if (checked) {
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
        // If the package lookup fails this stays 0, the same as the stored default, so a first
        // launch with a failed lookup shows no splash.
        int appVersionCode = 0;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionCode = pi.versionCode;

        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.w(TAG, "$ Exception reading appVersionCode : " + nnfe);
        }
        if (savedVersionCode == appVersionCode) {
            Log.d(TAG, "$$ savedVersionCode == appVersionCode");

        } else {
            Log.d(TAG, "$$ savedVersionCode != appVersionCode");
            sharedPreferencesEditor = sharedPreferences.edit();
            // The new version code is stored before the splash is shown, so the splash appears
            // once per version code.
            sharedPreferencesEditor.putInt("VersionCode", appVersionCode);
            sharedPreferencesEditor.commit();

            rel_splash = (RelativeLayout) findViewById(R.id.rel_splash);
            rel_splash.setVisibility(View.VISIBLE);
            rel_splash.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    rel_splash.setVisibility(View.GONE);
                    // MyApp counts how often the splash is dismissed; this screen only increments
                    // the count.
                    MyApp.splashHideCount++;

                }
            });

        }

    }

	 /**
	  * Fills the frame strip from the assets folder "grid" and handles taps on it. A tap sets
	  * noofgrids and the grid picture, clears the collage state, redraws the shading and closes
	  * the panel.
	  */
	 private void gridAdapter() {

			hlFrame = (HorizontalListView) findViewById(R.id.hlFrame);
			
			AssetManager assets = getAssets();
			try {
				// If listing fails, basiclist keeps the filter list from initialize.
				basiclist = assets.list("grid");
			} catch (IOException e) {
				e.printStackTrace();
			}
		    gridAdapter = new GridAdapter(this, basiclist);
			hlFrame.setAdapter(gridAdapter);
			hlFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Highlights the tapped layout and redraws the strip.
					gridAdapter.setSel(position);
					gridAdapter.notifyDataSetChanged();
					// Switching grids restarts the cell sequence, because the shading chosen in
					// onWindowFocusChanged depends on captureCounter, and drops the old grid's
					// marked pixels so that click() builds them from the new grid.
					captureCounter=0;
					spbitmap=null;
					pxlsOrig=null;
					switch (position) {
					// Position 0 is the single shot: noofgrids becomes 1, click() skips cell
					// marking and img2 is cleared.
					case 0:
						noofgrids=1;
						img2.setImageBitmap(null);
						break;
					default:
						// Any other position p gives noofgrids p + 1, e.g. position 3 gives 4,
						// which takePicture treats as a three-shot layout.
						noofgrids=position+1;
				        // The file at this list position is loaded synchronously from assets with
				        // the options above; click() later reads its pixels and sizes spbitmap
				        // from it.
				        originalbmp = ImageLoader.getInstance().loadImageSync("assets://grid/"+basiclist[position], options);
						img2.setImageBitmap(originalbmp);
						
					}
					// Redraws img1 for the first cell of the new layout, since captureCounter is
					// now 0.
					onWindowFocusChanged(true);
					// Closes the frame panel; onBackPressed takes its close branch because the
					// panel is open when the tap arrives.
					ActivityCamera.this.onBackPressed();
				}
			});
	}
	 
	/**
	 * Starts a countdown of sleep ms that shows the remaining whole seconds in the shared toast
	 * and calls click() when it ends.
	 */
	private void timer(int sleep) {
		LayoutInflater inflater = getLayoutInflater();
		 if (sleep==1000 && sleep==2000) {
			  Thread timer = new Thread() {
				  @Override
				  public void run(){
					  try{	       
						  sleep(sleep);
					  } 
					  catch(InterruptedException ex)
					  {
						  ex.printStackTrace();
					  }
					  finally
					  {
						  click();
					  }
				  }
			  };
			  timer.start();
	  } else {
		  // The layout and text are final so the timer's callbacks can reuse them on every tick.
		  final View layout = inflater
				  .inflate(
						  R.layout.saved_toast_layout,
						  (ViewGroup) findViewById(R.id.toastSaved));
		  final TextView text = (TextView) layout.findViewById(R.id.textSaved);
		  // Ticks come about every 1000 ms, the first right after start with just under sleep ms
		  // left. For 4000 ms the toast shows 3, then 2 and 1, before onFinish.
		  new CountDownTimer(sleep, 1000) {
			  @Override
			  public void onTick(long millisUntilFinished) {
				  if (toast!=null) {
					  toast.cancel();
				  }

				  // Integer division drops the fraction, e.g. 2999 ms left shows 2.
				  text.setText(" "+millisUntilFinished / 1000 +" ");
				  toast = new Toast(
						  getApplicationContext());
				  toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
				  toast.setDuration(1000);
				  toast.setView(layout);
				  toast.show();
				}

			  public void onFinish() {
				  // toast was set by the lines after start() or by the last tick, so it is not
				  // null here.
				  toast.cancel();
				   click();
				   
			  }
		  }.start();
		  // Shown at once when the countdown starts; the first tick cancels and replaces it.
		  toast = new Toast(
				  getApplicationContext());
		  toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
		  toast.setDuration(1000);
		  toast.setView(layout);
		  toast.show();
	  }
}
	private void timer1(int sleep) {
		// Silent countdown used between automatic collage shots; waits() passes 2000 or 3000.
		new CountDownTimer(sleep, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				   
			  }
			  public void onFinish() {
				   // A finished collage has set captureCounter back to 0: no shot after the last one.
				   if (captureCounter > 0)
				   click();
			  }
				  }.start();
}

	/**
	 * Marks the next grid cell when a multi-cell layout is chosen, then takes a picture: at once
	 * in continuous-picture focus mode, after an autofocus pass otherwise. The capture button,
	 * preview touch, volume keys and both countdowns all end here.
	 */
	public void click() {
		if (spbitmap==null) {
			if (noofgrids>=2) {
				// spbitmap is created once, sized to the grid bitmap, and only when a multi-cell
				// grid is chosen. onResume and the grid picker set it back to null so the next grid
				// gets a bitmap of its own size.
				spbitmap = Bitmap.createBitmap(originalbmp.getWidth(), originalbmp.getHeight(),Bitmap.Config.ARGB_8888);
			}
		}
		
		
		// setUpCamera chooses continuous-picture focus when the camera supports it; in that mode
		// the shot is taken without waiting for focus.
		if (mCamera.mCameraInstance.getParameters().getFocusMode().equals(
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			
			// Cell marking runs only for layouts of two or more cells; spbitmap was created above
			// under the same condition.
			if (noofgrids>=2) {
				int width=originalbmp.getWidth();
				
				pxls = new int[width*originalbmp.getHeight()];
				
				if (pxlsOrig==null) {
					// pxlsOrig caches the grid's pixels once per grid, and pxls points at that
					// same array, so SelectPXL's edits land in pxlsOrig, which is what setPixels
					// writes into spbitmap below. The new int[] just above is replaced on both
					// paths.
					pxls = AndroidUtils.bitmapToIntArray(originalbmp);
					 pxlsOrig=pxls;
				} else {
					 pxls =pxlsOrig;
				}
				
				
				
				// Fresh visited flags for each fill, because SelectPXL stops on any pixel already
				// flagged.
				updPxl = new boolean[pxls.length];
				// The cell colour to search for. Pixels of this colour become the marker colour,
				// so a marked cell no longer matches on the next shot.
				colorToMatch=Color.parseColor("#EFEEEE");
				
				// Fills the first region of the cell colour found in row-major order. Successive
				// shots therefore mark successive cells, in the order of where each cell's first
				// pixel lies.
				SelectPXL(width);
				// Copies the marked pixels into spbitmap and shows it over the preview.
				spbitmap.setPixels(pxlsOrig, 0, originalbmp.getWidth(), 0, 0, originalbmp.getWidth(), originalbmp.getHeight());
				img2.setImageBitmap(spbitmap);
			}
			
			
			// The cell is marked before the shutter, so img2 already shows it when the picture is
			// taken.
			takePicture();
		} else {
			// The callback runs whether or not focus succeeded, so a failed focus still takes the
			// picture.
			mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						
						
						// The same cell marking as the continuous-focus branch, run after
						// focusing.
						if (noofgrids>=2) {
							int width=originalbmp.getWidth();
							pxls = new int[width*originalbmp.getHeight()];
							
							if (pxlsOrig==null) {
								pxls = AndroidUtils.bitmapToIntArray(originalbmp);
								 pxlsOrig=pxls;
							} else {
								 pxls =pxlsOrig;
							}
							
							
							
							updPxl = new boolean[pxls.length];
							colorToMatch=Color.parseColor("#EFEEEE");
							
							SelectPXL(width);
							spbitmap.setPixels(pxlsOrig, 0, originalbmp.getWidth(), 0, 0, originalbmp.getWidth(), originalbmp.getHeight());
							img2.setImageBitmap(spbitmap);
						}
						
						
						takePicture();
						
						Log.v(TAG, "Picture taken");
					}
				});
			
		}
	}
	 
	 
	 
    /**
     * Resets the capture state, reopens the camera and re-enables the orientation listener each
     * time the screen comes to the front.
     */
    @Override
	protected void onResume() {
		super.onResume();
		// The filter strip returns to its first item on each return to the screen.
		hlFilter.setSelection(0);
		hlFilter.scrollTo(0);
		hlFilter.scrollTo(0, 0);
		
		// Re-enables the rows that were disabled when tapped, so each can open its page again.
		rel_more_apps.setEnabled(true);
		rel_like_us_on_fb.setEnabled(true);
		rel_rate_this_app.setEnabled(true);
		 // Deletes 1.jpg from the app folder and tells the media scanner; takePicture writes the
		 // first shot of each collage there.
		 File dir1 = new File(Environment.getExternalStorageDirectory()+"/My Selfie Photo");
		 File file = new File(dir1+"/1.jpg");
	     file.delete();	    	        		    
		 refreshGallery(file);
	     // Capture state starts fresh on each return, e.g. from Image_Activity. surf, the button
	     // and the volume key are usable again, the single-shot layout is chosen, the counter is 0
	     // and no cell is marked.
	     surf.setEnabled(true);
	     capture_on_volume_key=true;
	       icon_camera.setEnabled(true);
	     noofgrids=1;
	     captureCounter=0;
	     timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	     spbitmap=null;
	     pxls=null;
	     pxlsOrig=null;
	     pointFs=null;
	     currX=0;
	     currY=0;
	     img2.setImageBitmap(null);
	     // Places the ad again if MyApp has already loaded it.
	     loadAd();
	     ll_gallery.setBackgroundResource(R.drawable.icon_button);
         // Opens the camera; onPause releases it, so it is free while this screen is not in front.
         mCamera.onResume();
         // Built once and kept. Its callback maps the sensor angle to a bucket and calls
         // changeRotation when the bucket changes.
         if (mOrientationEventListener==null) {
                 mOrientationEventListener=new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                	  // mOrientation starts at -1, so the first known reading always differs and calls
                	  // changeRotation.
                	  int lastOrientation=mOrientation;
                       
             // A device lying flat reports ORIENTATION_UNKNOWN (-1) and keeps its last bucket.
             // The buckets are 315–44 → 1, 225–314 → 3, 135–224 → 2 and 45–134 → 4.
             if (orientation==ORIENTATION_UNKNOWN) {
                       return;
             }
             if (orientation>=315||orientation<45) 
             {
                       //portrait
                       if (mOrientation!=ORIENTATION_PORTRAIT_NORMAL) {
                               mOrientation=ORIENTATION_PORTRAIT_NORMAL;
                       }
             }else if (orientation<315&&orientation>=225)
             {
                               if (mOrientation!=ORIENTATION_LANDSCAPE_NORMAL) {
                                       mOrientation=ORIENTATION_LANDSCAPE_NORMAL;
                               }
             }else if (orientation<225&&orientation>=135)
             {
                               if (mOrientation!=ORIENTATION_PORTRAIT_INVERTED) {
                                       mOrientation=ORIENTATION_PORTRAIT_INVERTED;
                               }
             }else
                               if (mOrientation!=ORIENTATION_LANDSCAPE_INVERTED) {
                                       mOrientation=ORIENTATION_LANDSCAPE_INVERTED;
                               }

             if (lastOrientation!=mOrientation) {
                       changeRotation(mOrientation, lastOrientation);
             }
                }
        };
         }
         // On a device without a usable sensor the listener stays off, and degrees keeps its last
         // value.
         if (mOrientationEventListener.canDetectOrientation()) {
                 mOrientationEventListener.enable();
         }
	}
    
    /**
     * Releases the camera, stops orientation updates and removes 1.jpg whenever the screen leaves
     * the front.
     */
    @Override
    protected void onPause() {
    	// The camera is released before super.onPause.
    	mCamera.onPause();
    	super.onPause();
    	// onResume enables the orientation listener again.
    	mOrientationEventListener.disable();
    	// Put without a commit: the value is written at the next commit of the shared editor,
    	// which a switch listener makes.
    	sharedPreferencesEditor.putBoolean("save_automatic", save_automatic);
    	// The same removal of 1.jpg as in onResume.
    	File dir1 = new File(Environment.getExternalStorageDirectory()+"/My Selfie Photo");
		 File file = new File(dir1+"/1.jpg");
	     file.delete();	    	        		    
		 refreshGallery(file); 
        
      }
    /**
     * Click handler for the views registered with this activity; initialize registers the camera
     * switch button here.
     */
    @Override
    public void onClick(View v) {
    	
    	switch (v.getId()) {
		case R.id.imgCapture:
			
			Log.v(TAG, "Capture tapped");
			if (mCamera.mCameraInstance.getParameters().getFocusMode().equals(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				
				
				
				takePicture();
				
				Log.v(TAG, "Picture taken");
			} else {
				
				
				
				mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
					
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
					
						
						takePicture();
						Log.v(TAG, "Picture taken");
					}
				});
				
			}
			break;
			
		case R.id.ll_Effects:
			rel5.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_cameraSwitch:
			ll_cameraSwitch=(LinearLayout)findViewById(R.id.ll_cameraSwitch);
			// Leaving the starting camera enables the flash button; returning to it disables the
			// button and turns flash off before the camera is reopened.
			if (!switchCamera)
			{
				ll_flash.setEnabled(true);
				icon_flash.setAlpha(1f);
				icon_cameraReverse.setImageResource(R.drawable.icon_rear);
				switchCamera=true;
			} else
			{
				icon_flash.setImageResource(R.drawable.icon_flash_off);
				ll_flash.setEnabled(false);
				isFlashOn = false;
				icon_flash.setAlpha(0.5f);
				icon_cameraReverse.setImageResource(R.drawable.icon_front);
				switchCamera=false;
			}
			
			// Releases the open camera and opens the next id, wrapping to 0 after the last.
			mCamera.switchCamera();
			
			
			break;
		default:
			break;
		}
    }
   
    
    /**
     * Runs after each saved shot and decides how the next one starts. In the auto modes it
     * schedules the shot through timer1 and blocks manual capture meanwhile; in manual mode it
     * unblocks capture after 2000 ms.
     */
    public void waits() {
	       if (waitsecs==1)
	       {
	    	   // Waits 2000 ms for waitsecs 1 and 3000 ms for 2. The button, surf and volume key
	    	   // stay off, so no manual shot overlaps the automatic ones.
	    	   timer1(2000);
	    	   icon_camera.setEnabled(false);
	    	   surf.setEnabled(false); 
	    	   capture_on_volume_key=false;
	       }
	       else if (waitsecs==2)
	       {
	    	   timer1(3000);
	           icon_camera.setEnabled(false);
	           surf.setEnabled(false);
	           capture_on_volume_key=false;
	       }
	       else
	       {

	    	   // In manual mode the button, surf and volume key come back 2000 ms after each shot.
	    	   new CountDownTimer(2000, 1000) {
      	           
	        	public void onTick(long millisUntilFinished) {
	             }
	        	public void onFinish() {
	             icon_camera.setEnabled(true);
	             surf.setEnabled(true); 
	             capture_on_volume_key=true;
		        	 }
	    	   }.start();
	           }
    }

	   
	/**
	 * Touch-mode capture. surf is disabled first, so further touches are not delivered until
	 * waits() or onResume enables it. The shot then starts at once or after the same delays
	 * captureListener uses.
	 */
	void surfListener() {
		surf.setEnabled(false);
		if (toast!=null) {
			toast.cancel();
		}
		
       if (timerCounter==0) {click();}
       else if (timerCounter==1) {timer(4000);}
       else if (timerCounter==2) {timer(6000);}
       else if (timerCounter==3) {timer(8000);}
       else if (timerCounter==4) {timer(11000);}
	}
	 /**
	  * Redraws img1 from scratch: a translucent black band on each side of the current cell,
	  * chosen by noofgrids and captureCounter, then guide lines if they are on. The system calls
	  * it on focus changes; takePicture, the frame tap and gridListener call it directly.
	  */
	 @Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			// img1's current size; each band below is a fraction of it.
			height=img1.getHeight();
	    	width=img1.getWidth();
	    	
	    	
	    	
	    	
	    	// Shades the preview outside the area of the current grid cell
		    if (noofgrids==1 || noofgrids==2 || noofgrids==4 ||noofgrids==9 || noofgrids==13  ||noofgrids==16 || noofgrids==18 ||noofgrids== 23 || noofgrids==25 ||noofgrids==30 ){
		    	// Each group draws img1 into a new bitmap and then clears it with CLEAR, so only
		    	// the bands drawn afterwards remain.
		    	Bitmap bmp = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		    	Canvas c = new Canvas(bmp);
		        img1.draw(c);
		    	c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		    	Paint p = new Paint();
				p.setColor(Color.parseColor("#99000000"));
				p.setStrokeWidth(1);
				
			       
				// In this group the default is no shading; only the counters listed below add
				// bands.
				img1.setImageBitmap(bmp);
					   
					   // Quarter bands: for a 1200 px tall img1, rectangles 0–300 and 900–1200 are
					   // shaded, leaving 300–900 clear.
					   if ((noofgrids==9 || noofgrids==18) && captureCounter==3) {
						   c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						   Paint p1 = new Paint();
						   p1.setColor(Color.parseColor("#99000000"));
						   p1.setStrokeWidth(1);
						   c.drawRect(0, 0, width,height/4,p1);
						   c.drawRect(0,(height/2)+(height/4), width, height, p1);
							img1.setImageBitmap(bmp);
						   }
				// Sixth bands: for a 1200 px tall img1, 0–200 and 1000–1200 are shaded, leaving
				// 200–1000 clear.
				if (noofgrids==30 && (captureCounter==1 || captureCounter==2 || captureCounter==3|| captureCounter==4) 
						|| (noofgrids==25 || noofgrids==18 || noofgrids==13) && (captureCounter==1 || captureCounter==2) 
						|| noofgrids==23  && (captureCounter==2 || captureCounter==3)  ) {
						   c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						   Paint p1 = new Paint();
						   p1.setColor(Color.parseColor("#99000000"));
						   p1.setStrokeWidth(1);
						   c.drawRect(0, 0, width,height/6,p1);
						   c.drawRect(0,(height/2)+(height/3), width, height, p1);
							img1.setImageBitmap(bmp);
						   }
			}
		    
		  
		    
		   if (noofgrids==3 || noofgrids==6 || noofgrids==7 || noofgrids==8 || noofgrids==11 || noofgrids==12 
		    		|| noofgrids==14 || noofgrids==17 || noofgrids==21 ||noofgrids==24 || noofgrids==27 || noofgrids==28 
		    		|| noofgrids==29 || noofgrids==31 ||noofgrids==32 ||noofgrids==34 || noofgrids==35 || noofgrids==36 
		    		|| noofgrids==43 || noofgrids==44 || noofgrids==42 ){
		    	Bitmap bmp = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		    	Canvas c = new Canvas(bmp);
		        img1.draw(c);
		    	c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		    	Paint p = new Paint();
				p.setColor(Color.parseColor("#99000000"));
				p.setStrokeWidth(1);
				
				// This group's default is the sixth bands, shading the top and bottom sixth of
				// img1.
				c.drawRect(0,0, width, (height/6), p);
				c.drawRect(0, (height/2)+(height/3), width, height, p);
				img1.setImageBitmap(bmp);
				
				// These counters clear the canvas again, so that cell shows no shading.
				if ((noofgrids==44 && captureCounter==12) || (noofgrids==36 && captureCounter==5) || (noofgrids==35 && captureCounter==3) 
						|| (noofgrids==14 && captureCounter==1) || (noofgrids==17 && captureCounter==1) ) {
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					img1.setImageBitmap(bmp);
				}
				
				
				   
				   // These counters use quarter bands instead, leaving the middle half clear.
				   if ((noofgrids==32 && captureCounter==4) || (noofgrids==11 && captureCounter==2) || ((noofgrids==17 || noofgrids==21) 
						   && captureCounter==3)   ) {
							   c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
							   Paint p1 = new Paint();
							   p1.setColor(Color.parseColor("#99000000"));
							   p1.setStrokeWidth(1);
							   c.drawRect(0, 0, width,height/4,p1);
							   c.drawRect(0,(height/2)+(height/4), width, height, p1);
								img1.setImageBitmap(bmp);
							   }
			}
		   
		  
		    if (noofgrids==5 || noofgrids==10 ||noofgrids==15 ||noofgrids==20 || noofgrids==22   || noofgrids==26  ||noofgrids==33 
		    		|| noofgrids==39 || noofgrids==40 || noofgrids==41 || (noofgrids==26 && captureCounter==3) ){
		    	Bitmap bmp = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		    	Canvas c = new Canvas(bmp);
		        img1.draw(c);
		    	c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		    	Paint p = new Paint();
				p.setColor(Color.parseColor("#99000000"));
				p.setStrokeWidth(1);
				
		    	// This group's default shades from 0 to height / 3 and from height / 2 + height /
		    	// 5 down. For 1200 px that is 0–400 and 840–1200, leaving 400–840 clear.
		    	c.drawRect(0,0, width, (height/3), p);
				c.drawRect(0, (height/2)+(height/5), width, height, p);
				img1.setImageBitmap(bmp);
				
				   // These counters switch to the sixth bands.
				   if ((noofgrids==10 || noofgrids==26)  && (captureCounter==1 || captureCounter==2)  || 
						(noofgrids==20 ) && (captureCounter==2 || captureCounter==3) ||
						(noofgrids==22 ) && (captureCounter==1 || captureCounter==2 || captureCounter==3) ||
						(noofgrids==33 ) && (captureCounter==1 || captureCounter==2 || captureCounter==3 || captureCounter==4)) {
					   c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					   Paint p1 = new Paint();
					   p1.setColor(Color.parseColor("#99000000"));
					   p1.setStrokeWidth(1);
					   c.drawRect(0, 0, width,height/6,p1);
					   c.drawRect(0,(height/2)+(height/3), width, height, p1);
						img1.setImageBitmap(bmp);
					   }
				
				// Grid 15's second shot (counter 1) gets no shading.
				if (noofgrids==15  && captureCounter==1  ) {
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				
				img1.setImageBitmap(bmp);
				}
				
				
				if (noofgrids==20  && captureCounter==1  ) {
					
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					Paint p1 = new Paint();
					p1.setColor(Color.parseColor("#99000000"));
					p1.setStrokeWidth(1);
					// Side bands for grid 20's second shot, from 0 to width / 3 and from width / 2
					// + width / 6. For 720 px that is 0–240 and 480–720, leaving 240–480 clear.
					c.drawRect(0, 0, width/3,height,p1);
					c.drawRect(width/2+(width/6), 0, width, height, p1);
				img1.setImageBitmap(bmp);
				}
				
				
				
				
			}
			
		    if (noofgrids==19 ||   noofgrids==37 ) {
		    	Bitmap bmp = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		    	Canvas c = new Canvas(bmp);
		        img1.draw(c);
		    	c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		    	Paint p = new Paint();
				p.setColor(Color.parseColor("#99000000"));
				p.setStrokeWidth(1);
				
				// This group shades the left and right instead, leaving the middle third of the
				// width clear.
				c.drawRect(0,0, width/3, height, p);
				c.drawRect(width/2+(width/6), 0, width , height, p);
				
				img1.setImageBitmap(bmp);
				// For grid 19's second shot the side bands are cleared and replaced by quarter
				// bands.
				if (noofgrids==19  && captureCounter==1  ) {
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					Paint p1 = new Paint();
					p1.setColor(Color.parseColor("#99000000"));
					p1.setStrokeWidth(1);
					
					c.drawRect(0, 0, width,height/4,p1);
					
					c.drawRect(0,(height/2)+(height/4), width, height, p1);
				
				
				}
				
				// Sixth bands for grid 19's third and fourth shots.
				if (noofgrids==19 && (captureCounter==2 || captureCounter==3)    ) {
					   c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					   Paint p1 = new Paint();
					   p1.setColor(Color.parseColor("#99000000"));
					   p1.setStrokeWidth(1);
					   c.drawRect(0, 0, width,height/6,p1);
					   c.drawRect(0,(height/2)+(height/3), width, height, p1);
						img1.setImageBitmap(bmp);
					   }
			}
			   
			   
			

			
	    	// Guide lines go on top of the shading drawn above, which would otherwise wipe them.
	    	if (gridFlag) {
	    		// The lines go on a copy of img1's current drawing, which holds the shading just
	    		// drawn.
	    		Bitmap bmp = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		    	Canvas c = new Canvas(bmp);
		        img1.draw(c);
		    	Paint p = new Paint();
				p.setColor(Color.WHITE);
				p.setStrokeWidth(1);
				
				// Vertical lines at width / 3 and width / 2 + width / 5, horizontal ones at the
				// same fractions of the height; for 720 px the vertical lines fall at x = 240 and
				// x = 504.
				c.drawLine(width/3,1,width/3, height, p);
				c.drawLine((width/2)+(width/5), 1, (width/2)+(width/5), height, p);
				c.drawLine(1, height/3, width, height/3, p);
				c.drawLine(1, (height/2)+(height/5), width, (height/2)+(height/5), p);
				
				
				
			       
				img1.setImageBitmap(bmp);
	    	}
			
		    Log.v("Height, Width", height+","+width);
        
		}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// MyApp's destroy runs after super.onDestroy.
    	myApp.destroy();
    }

	/**
	 * Sets size, rotation and flash on the camera and takes a JPEG. The callback writes the files,
	 * advances captureCounter, redraws the shading and schedules the next step through waits(). It
	 * then saves a rotated copy for the collage and, once the chosen layout has all its shots,
	 * starts the matching collage task.
	 */
	private void takePicture() {
		
	
			Camera.Parameters params = mCamera.mCameraInstance.getParameters();
			// Pictures are requested at 640 x 480, the same size setUpCamera requests for the
			// preview.
			params.setPictureSize(640, 480);
			// The rotation parameter tells the camera the picture's angle, which the camera may
			// apply to the pixels or only to the EXIF tag; getRotatedBitmap later turns the
			// decoded picture by that tag.
			params.set("rotation", degrees);
			if (hasFlash) {
				// Flash mode is set only for camera id 0 and only on a device with flash; for
				// other ids the parameter is left as it was.
				if (mCamera.mCurrentCameraId==0) {
					if (isFlashOn) {
						params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					} else {
						params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					}
				}

			}
			mCamera.mCameraInstance.setParameters(params);
			// Camera.takePicture stops the preview; onPictureSaved restarts it after the rotated
			// copy is saved.
			mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {

				@Override
				public void onPictureTaken(byte[] data, Camera camera) {

					FileOutputStream outStream[] = new FileOutputStream[25];

					File sdCard = Environment.getExternalStorageDirectory();
					File dir = new File(sdCard.getAbsolutePath() + "/"
							+ appFolderName);
					
					// Makes the app folder that receives N.jpg.
					dir.mkdirs();

					File dirtemp = new File(sdCard.getAbsolutePath() + "/"
							+ appTempFolderName);
					
					dir.mkdirs();

					// Write the raw picture data to a new media file
					File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
					Log.v("PicPath", pictureFile.getAbsolutePath().toString());
					if (pictureFile == null) {
						Log.d(TAG,
								"Error creating media file, check storage permissions");

					} else {
						try {
							String fileName[] = new String[25];

							// Shot i, counted from 0 before the increment, goes to the app folder
							// as (i + 1).jpg. The first shot of a collage writes 1.jpg, which
							// onResume, onPause and the exit dialog delete.
							String imageName[] = { "1.jpg", "2.jpg","3.jpg","4.jpg","5.jpg","6.jpg","7.jpg","8.jpg","9.jpg","10.jpg",
									"11.jpg", "12.jpg","13.jpg","14.jpg","15.jpg","16.jpg","17.jpg","18.jpg","19.jpg","20.jpg",
									"21.jpg","22.jpg","23.jpg","24.jpg","25.jpg"};

							File outFile[] = new File[25];
							FileOutputStream fos = new FileOutputStream(
									pictureFile);
							fos.write(data);
							// captureCounter before this shot, 0 for the first; the arrays have 25
							// entries, enough for the 25-shot layout.
							final int i = captureCounter;
							fileName[i] = imageName[i];
							outFile[i] = new File(dir, fileName[i]);

							outStream[i] = new FileOutputStream(outFile[i]);
							outStream[i].write(data);
							outStream[i].close();

							FileOutputStream fileOutputStream = new FileOutputStream(
									pictureFile);
							fileOutputStream.write(data);
							fileOutputStream.close();

							// picPath points at this shot until a collage task sets the collage
							// path.
							picPath = outFile[i].getAbsolutePath();
							// Raised only after the files are written. The naming and collage
							// checks below read the new value, so the first shot is named
							// image_1.jpg and a one-shot layout finishes here.
							captureCounter++;
							// Shades the next cell now that the counter has moved.
							onWindowFocusChanged(true);

							// Starts the next automatic shot or unblocks manual capture, depending
							// on waitsecs.
							waits();
							fos.close();
						} 
						catch (FileNotFoundException e) {
							Log.d(TAG,
									"File not found: " + e.getMessage());
							
						} 
						catch (IOException e) {
							Log.d(TAG, "Error accessing file: "
									+ e.getMessage());
						}

					}
					
					
					// Decoded from the temp copy, then turned by its EXIF tag; both reads happen
					// before onPictureSaved deletes that copy.
					Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
					Bitmap bmp1 = getRotatedBitmap(pictureFile.getAbsolutePath(), bitmap);
					
					 // The same view as surf, looked up again for use inside the save callback.
					 final GLSurfaceView view = (GLSurfaceView) findViewById(R.id.surfaceView);
					
					
					
					 // Rendering pauses while the picture is saved and resumes in onPictureSaved.
					 view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
					
					
					// Name the temp file for the current shot
					if (captureCounter == 1) {
						image1 = "image_1.jpg";
						filepathGrid1 = image1;
					} 
					else if (captureCounter == 2) {
						image2 = "image_2.jpg";
						filepathGrid1 = image2;
					}
					else if (captureCounter == 3) {
						image3 = "image_3.jpg";
						filepathGrid1 = image3;
					}
					
					else if (captureCounter == 4) {
						image4 = "image_4.jpg";
						filepathGrid1 = image4;
					}
					
					else if (captureCounter == 5) {
						image5 = "image_5.jpg";
						filepathGrid1 = image5;
					}
					
					else if (captureCounter == 6) {
						image6 = "image_6.jpg";
						filepathGrid1 = image6;
					}
					
					
					
					else if (captureCounter == 7) {
						image7 = "image_7.jpg";
						filepathGrid1 = image7;
					}
					else if (captureCounter == 8) {
						image8 = "image_8.jpg";
						filepathGrid1 = image8;
					}
					else if (captureCounter == 9) {
						image9 = "image_9.jpg";
						filepathGrid1 = image9;
					}
					 
					else if (captureCounter == 10) {
						image10 = "image_10.jpg";
						filepathGrid1 = image10;
					}
					else if (captureCounter == 11) {
						image11 = "image_11.jpg";
						filepathGrid1 = image11;
					}
					
					else if (captureCounter == 12) {
						image12 = "image_12.jpg";
						filepathGrid1 = image12;
					}

					else if (captureCounter == 13) {
						image13 = "image_13.jpg";
						filepathGrid1 = image13;
					}
					else if (captureCounter == 14) {
						image14 = "image_14.jpg";
						filepathGrid1 = image14;
					}
					else if (captureCounter == 15) {
						image15 = "image_15.jpg";
						filepathGrid1 = image15;
					} 
					else if (captureCounter == 16) {
						image16 = "image_16.jpg";
						filepathGrid1 = image16;
					}
					else if (captureCounter == 17) {
						image17 = "image_17.jpg";
						filepathGrid1 = image17;
					}
					else if (captureCounter == 18) {
						image18 = "image_18.jpg";
						filepathGrid1 = image18;
					}
				 
					else if (captureCounter == 19) {
						image19 = "image_19.jpg";
						filepathGrid1 = image19;
					}
					else if (captureCounter == 20) {
						image20 = "image_20.jpg";
						filepathGrid1 = image20;
					}
					 
					else if (captureCounter == 21) {
						image21 = "image_21.jpg";
						filepathGrid1 = image21;
					}
					else if (captureCounter == 22) {
						image22 = "image_22.jpg";
						filepathGrid1 = image22;
					}

					else if (captureCounter == 23) {
						image23 = "image_23.jpg";
						filepathGrid1 = image23;
					}
					else if (captureCounter == 24) {
						image24 = "image_24.jpg";
						filepathGrid1 = image24;
					}
					else if (captureCounter == 25) {
						image25 = "image_25.jpg";
						filepathGrid1 = image25;
					}
					 
					

			// Saves the rotated shot as image_N.jpg; the collage tasks decode the same names from
			// Pictures/<appTempFolderName>/.
			mGPUImage.saveToPictures(bmp1, appTempFolderName,
							filepathGrid1,
							new GPUImage.OnPictureSavedListener() {
								@Override
 								public void onPictureSaved(Uri uri) {
									
									// Remove the raw copy of the picture
									pictureFile.delete();
									refreshGallery(pictureFile);
									// Restarts the preview that takePicture stopped.
									camera.startPreview();
									
									view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

								}
							});
					
					
					
					// Shots needed per layout: 1 for 0 and 1; 2 for 2 and 3; 3 for 4, 5, 6, 10,
					// 11, 13, 14; 4 for 7 to 9, 12, 15, and 17 to 26; 5 for 27 to 33, 37, 38; 6
					// for 16 and 34; 8 for 35, 36, 41; 10 for 39; 12 for 40; 15 for 42; 20 for 44;
					// 25 for 43. Each layout from 1 to 44 appears in exactly one check.
					try {
						// Single shot (grid 0 or 1)

						if ((captureCounter == 1)
								&& ((noofgrids == 0) || (noofgrids == 1))) {

							// Each check defines its own local AsyncTask. onPreExecute shows a
							// progress dialog, doInBackground decodes the saved shots, merges them
							// with Collage and writes a PNG, and the rest of the task opens
							// Image_Activity on the result.
							class saveimage extends
									AsyncTask<Void, Void, Void> {

								File sdCard = Environment
										.getExternalStorageDirectory();
								String fileName;
								/**
								 * Where the shots were saved: the temp folder name under the
								 * public Pictures folder.
								 */
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;
								

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog.show(ActivityCamera.this,
											getResources().getString(
													R.string.please_wait)
													+ "..",
											getResources().getString(
													R.string.processing)
													+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									// Reset here so the next capture starts a new collage; timer1
									// then sees 0 and stops auto capture.
									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									
									fileName = "IMG_" + timeStamp + ".jpg";

									File sdCard1 = Environment
											.getExternalStorageDirectory();
									
								
									
									File dir1;
									// save_automatic picks the app folder; otherwise the PNG stays
									// in the temp folder under the storage root.
									if (save_automatic==true) {
										 dir1 = new File(sdCard1
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir1 = new File(sdCard1
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}
									

									// The PNG takes timeStamp's name, which onResume renews, so
									// each collage made after a return gets its own file.
									file = new File(dir1, timeStamp + ".PNG");

									 
									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										// The single shot also goes through Collage, which applies
										// the border colour and size.
										Bitmap b = Collage.mergeBitmap(b1,
												gridColor, gridSize);

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);
										fOut.flush();
										fOut.close();

										// The single shot's temp file is deleted once merged.
										new File(path + image1).delete();
										
										refreshGallery(file);
									} catch (Exception e) {
										
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

									// Starts Image_Activity about a second after the PNG is
									// written, from a separate thread, then dismisses the dialog.
									Thread timer = new Thread() {
										@Override
										public void run() {
											try {
												sleep(1000);
											} catch (InterruptedException e) {
												e.printStackTrace();
											} finally {

												picPath = file.getAbsolutePath();
												Intent intent = new Intent(
														ActivityCamera.this,
														Image_Activity.class);

												Log.v("Final collage", picPath);
												intent.putExtra("KEY", "CAP");
												// Only this task passes AUTO_SAVE.
												intent.putExtra("AUTO_SAVE", save_automatic);
												intent.putExtra("PicturePath",
														picPath);
												startActivity(intent);
												if (progressDialog.isShowing()) {
													progressDialog.dismiss();
												}
											}
										}
									};
									timer.start();
								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Two shots (grid 2 or 3)

						if ((captureCounter == 2)
								&& ((noofgrids == 2) || (noofgrids == 3))) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									// The same reset as in the single-shot task.
									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									fileName = String.format("%d.PNG",
											System.currentTimeMillis());

									File sdCard = Environment
											.getExternalStorageDirectory();
									
									File dir;
									if (save_automatic==true) {
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir = new File(sdCard
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}

									// Named after timeStamp, like the single shot.
									file = new File(dir, timeStamp + ".PNG");

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										// Layout 2 and layout 3 use different two-image merges.
										if (noofgrids == 2) {

											b = Collage.mergeBitmap(b1, b2,
													gridColor, gridSize);

										} else {
											b = Collage.mergeBitmapV(b1, b2,
													gridColor, gridSize);

										}

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);
										fOut.flush();
										fOut.close();

									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

									 
									// From this task on, Image_Activity is opened straight from
									// onPostExecute, without the one-second delay.
									refreshGallery(file);
									picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);
									startActivity(intent);
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Three shots

						if ((captureCounter == 3)
								&& ((noofgrids == 4) || 
										(noofgrids == 5) ||
										(noofgrids==6) ||
										(noofgrids==10) ||
										(noofgrids==11) || 
										(noofgrids==13) ||
										(noofgrids==14))) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									Bitmap b3 = BitmapFactory
											.decodeFile(path + image3);
									
									fileName = String.format("%d.PNG",
											System.currentTimeMillis());

									File sdCard = Environment
											.getExternalStorageDirectory();
									
									
									File dir;
									if (save_automatic==true) {
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir = new File(sdCard
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}

									file = new File(dir, timeStamp + ".PNG");

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										// Each layout in this check has its own merge; the final
										// else handles 14, the only one left.
										if (noofgrids == 4) {

											b = Collage.mergeBitmap3H(b1, b2,
													b3, gridColor, gridSize);

										} 
										else if(noofgrids==5)

										{
											b = Collage.mergeBitmap3V(b1, b2,
													b3, gridColor, gridSize);

										}
										else if (noofgrids==6) {
											
											b = Collage.mergeBitmap3VS(b1, b2, b3, gridColor, gridSize);
											
										}
										
										else if (noofgrids==10) {
											
											b = Collage.mergeBitmap1H2V(b1, b2, b3, gridColor, gridSize);
											
										}
										
										else if (noofgrids==11) {
											
											b = Collage.mergeBitmap2V1H(b1, b2, b3, gridColor, gridSize);
											
										}
										
										else if (noofgrids==13) {
											
											b = Collage.mergeBitmap1V2H(b1, b2, b3, gridColor, gridSize);
											
										}
										else {
												
											b = Collage.mergeBitmap2H1V(b1, b2, b3, gridColor, gridSize);

										}
										

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);
										fOut.flush();
										fOut.close();

									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

									
									refreshGallery(file);
									picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									Log.v("Final collage", picPath);
									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);
									startActivity(intent);
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}

								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Four shots

						if ((captureCounter == 4)
								&& ((noofgrids == 7) || (noofgrids == 8) || (noofgrids==9) || (noofgrids==12)
										|| (noofgrids==15) || (noofgrids==17) || (noofgrids==18) || (noofgrids==19)
										|| (noofgrids==20) || (noofgrids==21) || (noofgrids==22) || (noofgrids==23)
										|| (noofgrids==24) || (noofgrids==25) || (noofgrids==26))) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									Bitmap b3 = BitmapFactory
											.decodeFile(path + image3);
									Bitmap b4 = BitmapFactory
											.decodeFile(path + image4);
									
									fileName = String.format("%d.PNG",
											System.currentTimeMillis());

									File sdCard = Environment
											.getExternalStorageDirectory();
									
									File dir;
									if (save_automatic==true) {
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir = new File(sdCard
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}

									file = new File(dir, timeStamp + ".PNG");

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										// One merge per layout; the final else handles 26.
										if (noofgrids == 7) {

											b = Collage.mergeBitmap(b1, b2, b3,
													b4, gridColor, gridSize);

										}
										
										else if (noofgrids == 8) {

											b = Collage.mergeBitmap4H(b1, b2,
													b3, b4, gridColor, gridSize);

										} 
										
										
										else if (noofgrids == 9) {

											b = Collage.mergeBitmap3V1H(b1, b2,
													b3, b4, gridColor, gridSize);

										} 
										else if (noofgrids == 12) {

											b = Collage.mergeBitmap4V(b1, b2,
													b3, b4, gridColor, gridSize);

										} 
										else if (noofgrids == 15) {

											b = Collage.mergeBitmap1H3V(b1, b2,
													b3, b4, gridColor, gridSize);

										} 
										else if (noofgrids == 17) {

											b = Collage.mergeBitmap2H1V1H(b1, b2,
													b3, b4, gridColor, gridSize);

										} 
										else if (noofgrids == 18) {

											b = Collage.mergeBitmap1V2H1H(b1, b2,
													b3, b4, gridColor, gridSize);

										} 
										else if (noofgrids == 19) {

											b = Collage.mergeBitmap1V1H2V(b1, b2,
													b3, b4, gridColor, gridSize);

										} 
										else if (noofgrids == 20) {

											b = Collage.mergeBitmap1H2V1V(b1, b2,
													b3, b4, gridColor, gridSize);

										} 
										
										else if (noofgrids == 21) {

											b = Collage.mergeBitmap3HV1H(b1, b2, b3, b4, gridColor, gridSize);

										} 
										else if (noofgrids == 22) {

											b = Collage.mergeBitmap1H3HV(b1, b2, b3, b4, gridColor, gridSize);

										} 
										else if (noofgrids == 23) {

											b = Collage.mergeBitmap2V2H(b1, b2, b3, b4, gridColor, gridSize);

										} 
										
										else if (noofgrids == 24) {

											b = Collage.mergeBitmap2HV2H(b1, b2, b3, b4, gridColor, gridSize);

										} 
										else if (noofgrids == 25) {

											b = Collage.mergeBitmap1V2HV1V(b1, b2, b3, b4, gridColor, gridSize);

										} 
										
										else 
									     {
										    	
										    	
										    	b = Collage.mergeBitmap1H2HV1H(b1, b2, b3, b4, gridColor, gridSize);

											}

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);

										
										refreshGallery(file);

										fOut.flush();
										fOut.close();

									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);
									
									refreshGallery(file);
									picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									Log.v("Final collage", picPath);
									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);

									startActivity(intent);
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}

								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Five shots
						
						if ((captureCounter == 5)
								&& ((noofgrids == 27) || (noofgrids == 28) || (noofgrids==29) || (noofgrids==30)
										|| (noofgrids==31) || (noofgrids==32) || (noofgrids==33)
										 || (noofgrids==37) || (noofgrids==38) )) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									Bitmap b3 = BitmapFactory
											.decodeFile(path + image3);
									Bitmap b4 = BitmapFactory
											.decodeFile(path + image4);
									Bitmap b5 = BitmapFactory
											.decodeFile(path + image5);
									
									fileName = String.format("%d.PNG",
											System.currentTimeMillis());

									File sdCard = Environment
											.getExternalStorageDirectory();
									
									
									File dir;
									if (save_automatic==true) {
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir = new File(sdCard
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}

									file = new File(dir, timeStamp + ".PNG");

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										// One merge per layout; the final else handles 38.
										if (noofgrids == 27) {

											b = Collage.mergeBitmap2V1H2V(b1, b2, b3,
													b4, b5, gridColor, gridSize);

										}
										else if (noofgrids == 28) {

											b = Collage.mergeBitmap3V1H1V(b1, b2, b3,
													b4, b5, gridColor, gridSize);

										}
										else if (noofgrids == 29) {

											b = Collage.mergeBitmap3V1V1H(b1, b2, b3,
													b4, b5, gridColor, gridSize);

										}
										else if (noofgrids == 30) {

											b = Collage.mergeBitmap1V2x2(b1, b2, b3,
													b4, b5, gridColor, gridSize);

										}
										else if (noofgrids == 31) {

											b = Collage.mergeBitmap2x21V(b1, b2, b3,
													b4, b5, gridColor, gridSize);

										}
										else if (noofgrids == 32) {

											b = Collage.mergeBitmap2x21H(b1, b2, b3,
													b4, b5, gridColor, gridSize);

										}
										else if (noofgrids == 33) {

											b = Collage.mergeBitmap1H2x2(b1, b2, b3,
													b4, b5, gridColor, gridSize);

										}
										else if (noofgrids == 37) {

											b = Collage.mergeBitmap5v(b1, b2, b3,
													b4, b5, gridColor, gridSize);

										}
										
										else {
											b = Collage.mergeBitmap5h(b1, b2, b3,b4, b5,
													gridColor, gridSize);

										}

										
										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);

										
										
										refreshGallery(file);

										fOut.flush();
										fOut.close();

									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

									
									refreshGallery(file);
									picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									Log.v("Final collage", picPath);
									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);

									startActivity(intent);
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}

								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Six shots

						if ((captureCounter == 6)
								&& ((noofgrids == 16) || (noofgrids == 34))) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									Bitmap b3 = BitmapFactory
											.decodeFile(path + image3);
									Bitmap b4 = BitmapFactory
											.decodeFile(path + image4);
									Bitmap b5 = BitmapFactory
											.decodeFile(path + image5);
									Bitmap b6 = BitmapFactory
											.decodeFile(path + image6);

									fileName = String.format("%d.PNG",
											System.currentTimeMillis());

									File sdCard = Environment
											.getExternalStorageDirectory();

									File dir;
									if (save_automatic==true) {
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir = new File(sdCard
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}

									// This collage is named from System.currentTimeMillis() rather
									// than timeStamp, so two six-shot collages in one session get
									// different files.
									file = new File(dir, fileName);

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										if (noofgrids == 16) {

											b = Collage.mergeBitmap3x2(b1, b2,
													b3, b4, b5, b6, gridColor,
													gridSize);

										} 
										
										else {

											b = Collage.mergeBitmap2x3(b1, b2,
													b3, b4, b5, b6, gridColor,
													gridSize);

										}

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);

										
										refreshGallery(file);

										fOut.flush();
										fOut.close();

										
									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

								
									refreshGallery(file);
									picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									Log.v("Final collage", picPath);
									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);

									startActivity(intent);
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}

								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Eight shots

						if ((captureCounter == 8)
								&& ((noofgrids == 35) 
										|| (noofgrids==36)
										|| (noofgrids==41))) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									Bitmap b3 = BitmapFactory
											.decodeFile(path + image3);
									Bitmap b4 = BitmapFactory
											.decodeFile(path + image4);
									Bitmap b5 = BitmapFactory
											.decodeFile(path + image5);
									
									Bitmap b6 = BitmapFactory
											.decodeFile(path + image6);
									Bitmap b7 = BitmapFactory
											.decodeFile(path + image7);
									Bitmap b8 = BitmapFactory
											.decodeFile(path + image8);

									fileName = String.format("%d.PNG",
											System.currentTimeMillis());

									File sdCard = Environment
											.getExternalStorageDirectory();

									File dir;
									if (save_automatic==true) {
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir = new File(sdCard
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}

									file = new File(dir, timeStamp + ".PNG");

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										// 36 and 35 have their own merges, and the else handles
										// 41.
										if (noofgrids == 36) {

											b = Collage.mergeBitmap1S1V2x3S(b1, b2,
													b3, b4, b5,b6,b7,b8, gridColor,
													gridSize);

										} 
										else if (noofgrids == 35) {

											b = Collage.mergeBitmap2x3S1S1V(b1, b2,
													b3, b4, b5,b6,b7,b8, gridColor,
													gridSize);

										}
										else {
											
											b = Collage.mergeBitmap4x2(b1, b2, b3,
													b4, b5,b6,b7,b8, gridColor,
													gridSize);
											

										}

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);

										 

										refreshGallery(file);
										fOut.flush();
										fOut.close();

									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

									
									refreshGallery(file);
									picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									Log.v("Final collage", picPath);
									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);

									startActivity(intent);

									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}

								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Ten shots (5x2 grid)

						if ((captureCounter == 10) && ((noofgrids == 39))) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									Bitmap b3 = BitmapFactory
											.decodeFile(path + image3);
									Bitmap b4 = BitmapFactory
											.decodeFile(path + image4);
									Bitmap b5 = BitmapFactory
											.decodeFile(path + image5);

									Bitmap b6 = BitmapFactory
											.decodeFile(path + image6);
									Bitmap b7 = BitmapFactory
											.decodeFile(path + image7);
									Bitmap b8 = BitmapFactory
											.decodeFile(path + image8);
									
									Bitmap b9 = BitmapFactory
											.decodeFile(path + image9);
									Bitmap b10 = BitmapFactory
											.decodeFile(path + image10);

									File sdCard = Environment
											.getExternalStorageDirectory();

									File dir;
									if (save_automatic==true) {
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir = new File(sdCard
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}

									file = new File(dir, timeStamp + ".PNG");

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										// A single layout, so there is no choice of merge.
										b = Collage.mergeBitmap5x2(b1, b2,
												b3, b4, b5,b6,b7,b8,b9,b10, gridColor,
												gridSize);

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);

										  

										refreshGallery(file);
										fOut.flush();
										fOut.close();

									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

									 
									refreshGallery(file);
									picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									Log.v("Final collage", picPath);
									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);

									startActivity(intent);
									 
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}

								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Twelve shots (4x3 grid), always saved to the app folder

						if ((captureCounter == 12) && ((noofgrids == 40))) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									Bitmap b3 = BitmapFactory
											.decodeFile(path + image3);
									Bitmap b4 = BitmapFactory
											.decodeFile(path + image4);
									Bitmap b5 = BitmapFactory
											.decodeFile(path + image5);

									Bitmap b6 = BitmapFactory
											.decodeFile(path + image6);
									Bitmap b7 = BitmapFactory
											.decodeFile(path + image7);
									Bitmap b8 = BitmapFactory
											.decodeFile(path + image8);
									
									Bitmap b9 = BitmapFactory
											.decodeFile(path + image9);
									Bitmap b10 = BitmapFactory
											.decodeFile(path + image10);

									Bitmap b11 = BitmapFactory
											.decodeFile(path + image11);
									Bitmap b12 = BitmapFactory
											.decodeFile(path + image12);

									File sdCard = Environment
											.getExternalStorageDirectory();

									File dir;
									 
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									 

									file = new File(dir, timeStamp + ".PNG");

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										b = Collage.mergeBitmap4x3(b1, b2,
												b3, b4, b5,b6,b7,b8,b9,b10,b11,b12, gridColor,
												gridSize);

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);

								 
										refreshGallery(file);
										fOut.flush();
										fOut.close();

									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

									 
									refreshGallery(file);
										picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									Log.v("Final collage", picPath);
									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);

									startActivity(intent);
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
 

								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Fifteen shots (5x3 grid)

						if ((captureCounter == 15) && ((noofgrids == 42))) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									Bitmap b3 = BitmapFactory
											.decodeFile(path + image3);
									Bitmap b4 = BitmapFactory
											.decodeFile(path + image4);
									Bitmap b5 = BitmapFactory
											.decodeFile(path + image5);

									Bitmap b6 = BitmapFactory
											.decodeFile(path + image6);
									Bitmap b7 = BitmapFactory
											.decodeFile(path + image7);
									Bitmap b8 = BitmapFactory
											.decodeFile(path + image8);
									
									Bitmap b9 = BitmapFactory
											.decodeFile(path + image9);
									Bitmap b10 = BitmapFactory
											.decodeFile(path + image10);

									Bitmap b11 = BitmapFactory
											.decodeFile(path + image11);
									Bitmap b12 = BitmapFactory
											.decodeFile(path + image12);
									
									Bitmap b13 = BitmapFactory
											.decodeFile(path + image13);
									Bitmap b14 = BitmapFactory
											.decodeFile(path + image14);
									
									Bitmap b15 = BitmapFactory
											.decodeFile(path + image15);

									File sdCard = Environment
											.getExternalStorageDirectory();

									File dir;
									
									if (save_automatic==true) {
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir = new File(sdCard
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}

									file = new File(dir, timeStamp + ".PNG");

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										b = Collage.mergeBitmap5x3(b1, b2,
												b3, b4, b5,b6,b7,b8,b9,b10,b11,b12,b13,b14,b15, gridColor,
												gridSize);

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);

								 
										refreshGallery(file);
										fOut.flush();
										fOut.close();

									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

									 
									refreshGallery(file);
										picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									Log.v("Final collage", picPath);
									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);

									startActivity(intent);
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}

								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Twenty-five shots (5x5 grid)

						if ((captureCounter == 25) && ((noofgrids == 43))) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									Bitmap b3 = BitmapFactory
											.decodeFile(path + image3);
									Bitmap b4 = BitmapFactory
											.decodeFile(path + image4);
									Bitmap b5 = BitmapFactory
											.decodeFile(path + image5);

									Bitmap b6 = BitmapFactory
											.decodeFile(path + image6);
									Bitmap b7 = BitmapFactory
											.decodeFile(path + image7);
									Bitmap b8 = BitmapFactory
											.decodeFile(path + image8);
									
									Bitmap b9 = BitmapFactory
											.decodeFile(path + image9);
									Bitmap b10 = BitmapFactory
											.decodeFile(path + image10);

									Bitmap b11 = BitmapFactory
											.decodeFile(path + image11);
									Bitmap b12 = BitmapFactory
											.decodeFile(path + image12);
									
									Bitmap b13 = BitmapFactory
											.decodeFile(path + image13);
									Bitmap b14 = BitmapFactory
											.decodeFile(path + image14);
									
									Bitmap b15 = BitmapFactory
											.decodeFile(path + image15);
									
									
									Bitmap b16 = BitmapFactory
											.decodeFile(path + image16);
									Bitmap b17 = BitmapFactory
											.decodeFile(path + image17);

									Bitmap b18 = BitmapFactory
											.decodeFile(path + image18);
									Bitmap b19 = BitmapFactory
											.decodeFile(path + image19);
									
									Bitmap b20 = BitmapFactory
											.decodeFile(path + image20);
									Bitmap b21 = BitmapFactory
											.decodeFile(path + image21);
									
									Bitmap b22 = BitmapFactory
											.decodeFile(path + image22);
									
									Bitmap b23 = BitmapFactory
											.decodeFile(path + image23);

									Bitmap b24 = BitmapFactory
											.decodeFile(path + image24);
									Bitmap b25 = BitmapFactory
											.decodeFile(path + image25);

									File sdCard = Environment
											.getExternalStorageDirectory();

									File dir;
									if (save_automatic==true) {
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir = new File(sdCard
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}

									file = new File(dir, timeStamp + ".PNG");

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										// All 25 shots are decoded and held in memory at once
										// before the merge.
										b = Collage.mergeBitmap5x5(b1, b2,
												b3, b4, b5,b6,b7,b8,b9,b10,b11,b12,b13,b14,b15, 
												b16, b17, b18, b19, b20, b21, b22, b23, b24, b25, gridColor,
												gridSize);

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);

								 
										refreshGallery(file);
										fOut.flush();
										fOut.close();

									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

									refreshGallery(file);
										picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									Log.v("Final collage", picPath);
									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);

									startActivity(intent);
									
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
									

								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}

						// Twenty shots
						
						if ((captureCounter == 20) && (noofgrids == 44)) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								String fileName;
								String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
										+ appTempFolderName + "/";
								File file;
								ProgressDialog progressDialog;
							 

								protected void onPreExecute() {
									super.onPreExecute();

									progressDialog = ProgressDialog
											.show(ActivityCamera.this,
													getResources().getString(
															R.string.please_wait)
															+ "..",
													getResources().getString(
															R.string.processing)
															+ "..", false);

								};

								@Override
								protected Void doInBackground(Void... arg0) {

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									Bitmap b2 = BitmapFactory
											.decodeFile(path + image2);
									Bitmap b3 = BitmapFactory
											.decodeFile(path + image3);
									Bitmap b4 = BitmapFactory
											.decodeFile(path + image4);
									Bitmap b5 = BitmapFactory
											.decodeFile(path + image5);

									Bitmap b6 = BitmapFactory
											.decodeFile(path + image6);
									Bitmap b7 = BitmapFactory
											.decodeFile(path + image7);
									Bitmap b8 = BitmapFactory
											.decodeFile(path + image8);
									
									Bitmap b9 = BitmapFactory
											.decodeFile(path + image9);
									Bitmap b10 = BitmapFactory
											.decodeFile(path + image10);

									Bitmap b11 = BitmapFactory
											.decodeFile(path + image11);
									Bitmap b12 = BitmapFactory
											.decodeFile(path + image12);
									
									Bitmap b13 = BitmapFactory
											.decodeFile(path + image13);
									Bitmap b14 = BitmapFactory
											.decodeFile(path + image14);
									
									Bitmap b15 = BitmapFactory
											.decodeFile(path + image15);
									
									
									Bitmap b16 = BitmapFactory
											.decodeFile(path + image16);
									Bitmap b17 = BitmapFactory
											.decodeFile(path + image17);

									Bitmap b18 = BitmapFactory
											.decodeFile(path + image18);
									Bitmap b19 = BitmapFactory
											.decodeFile(path + image19);
									
									Bitmap b20 = BitmapFactory
											.decodeFile(path + image20);

									File sdCard = Environment
											.getExternalStorageDirectory();

									File dir;
									if (save_automatic==true) {
										 dir = new File(sdCard
												.getAbsolutePath()
												+ "/" + appFolderName);
									}
									else {
										 dir = new File(sdCard
													.getAbsolutePath()
													+ "/" + appTempFolderName);
										
									}
									
									file = new File(dir, timeStamp + ".PNG");

									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = null;

										b = Collage.mergeBitmapFinal(b1, b2,
												b3, b4, b5,b6,b7,b8,b9,b10,b11,b12,b13,b14,b15, 
												b16, b17, b18, b19, b20, gridColor,
												gridSize);

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);

								 
										refreshGallery(file);
										fOut.flush();
										fOut.close();

									} catch (Exception e) {
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

									refreshGallery(file);
										picPath = file.getAbsolutePath();
									Intent intent = new Intent(
											ActivityCamera.this,
											Image_Activity.class);

									Log.v("Final collage", picPath);
									intent.putExtra("KEY", "CAP");
									intent.putExtra("PicturePath", picPath);

									startActivity(intent);
									
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
									

								};

							}
							;

							saveimage s = new saveimage();
							s.execute();

						}
					
										
					}

					catch (Exception e) {
						// Any exception while choosing or starting a task is only logged.
						Log.v("Error      ", e.toString());
					}
					
					 
					
				}
			});
	  
		
		

	}

	/**
	 * Asks the media scanner to rescan one file, so gallery apps pick up a new file or drop a
	 * deleted one.
	 */
	private void refreshGallery(File file) {

		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * Returns a time-stamped file in the temp folder without creating the file itself, making the
	 * app folder and the temp folder on the way. It returns null if the temp folder can't be made
	 * or if type is neither code.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;
		File mediaStorageDir = Environment.getExternalStorageDirectory();
		File mediaStorageDir2 = new File(
				mediaStorageDir.getAbsolutePath() + "/" + appFolderName);
		mediaStorageDir2.mkdirs();
		mediaStorageDir = new File(mediaStorageDir.getAbsolutePath() + "/"
				+ appTempFolderName);
		// create this directory if not already created
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Log.d("MyCameraApp", "failed to create directory");
		} else {
			// Second resolution: two shots in the same second get the same name, and the later
			// write replaces the earlier file.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			if (type == MEDIA_TYPE_IMAGE) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ "IMG_" + timeStamp + ".jpg");
			} else if (type == MEDIA_TYPE_VIDEO) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ "VID_" + timeStamp + ".mp4");
			}
		}
		return mediaFile;
	}

	public void onBackPressed() {
		// Rows disabled on tap become usable again.
		rel_more_apps.setEnabled(true);
		rel_like_us_on_fb.setEnabled(true);
		rel_rate_this_app.setEnabled(true);

		// Any open panel or the settings overlay makes back close them all and restore the capture
		// button; back asks to exit only when none is open.
		if (frameCounter != 0 || brightnessCounter || filterCon
				|| settingsCounter != 0) {
			// Redraws the frame strip.
			gridAdapter.notifyDataSetInvalidated();
			frameCounter = 0;
			frm.setVisibility(View.GONE);
			ll_frame.setBackgroundResource(R.drawable.icon_button);
			brightnessCounter = false;
			filterCon = false;
			ll_effects.setBackgroundResource(R.drawable.icon_button);
			hlFilter.setVisibility(View.GONE);
			rel4.setVisibility(View.GONE);
			icon_camera.setVisibility(View.VISIBLE);
			horizontalScrollView1.setVisibility(View.VISIBLE);
			rel_Settings.setVisibility(View.GONE);
			frm.setClickable(false);
			surf.setClickable(true);
			settingsCounter = 0;
		} else {
			// Yes cleans up and finishes the screen; No only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.app_name))
					.setMessage(
							getResources().getString(R.string.alt_exit))
					.setCancelable(true)
					.setPositiveButton(
							getResources().getString(R.string.alt_exit_Yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// On exit, deletes every file in the .temp folder under the
									// storage root, then deletes 1.jpg and tells the media scanner
									// about it.
									File bmp = new File(
											Environment
													.getExternalStorageDirectory()
													+ "/My Selfie Photo/.temp");
									// list() returns null for a path that is not a directory, so
									// the loop runs only when the folder exists.
									if (bmp.isDirectory()) {
										String[] children = bmp.list();
										for (int i = 0; i < children.length; i++) {
											new File(bmp, children[i]).delete();
										}
									}
									try {
										File f = new File(
												Environment
														.getExternalStorageDirectory()
														+ "/My Selfie Photo");
										File sd = new File(f + "/1.jpg");
										sd.delete();
										sendBroadcast(new Intent(
												Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
												Uri.fromFile(sd)));
										refreshGallery(sd);
									} catch (Exception e) {
										Log.e("Error", e.toString());
									}
									// Closes the screen after the cleanup; onPause then releases
									// the camera.
									finish();
								}

							})
					.setNegativeButton(
							getResources().getString(R.string.alt_exit_No),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Installs filter only when no filter is set or its class differs from the current one. A
	 * filter of the same class is ignored, e.g. Emboss over Emboss keeps the old one, which is why
	 * the strip handler installs an opacity filter first.
	 */
	private void switchFilterTo(final GPUImageFilter filter) {
		if (mFilter == null
				|| (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
			mFilter = filter;

			Log.v("mFilter Value : ",""+mFilter);
			mGPUImage.setFilter(mFilter);
			// A fresh adjuster for the installed filter, so the seek bar now drives it.
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for programmatic setProgress calls as well as drags. Sends min + progress, e.g.
		// exposure's min 35 and max 65 turn the bar's 0..65 into 35..100.
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(min + progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Infers the device's natural orientation from the current rotation and configuration. It
	 * returns landscape when rotation 0 or 180 comes with a landscape configuration, or 90 or 270
	 * with a portrait one, and portrait otherwise.
	 */
	public int getDeviceDefaultOrientation() {

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		Configuration config = getResources().getConfiguration();

		int rotation = windowManager.getDefaultDisplay().getRotation();

		return ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
				&& config.orientation == Configuration.ORIENTATION_LANDSCAPE || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
				&& config.orientation == Configuration.ORIENTATION_PORTRAIT) ? Configuration.ORIENTATION_LANDSCAPE
				: Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Plays one rotation animation on the toolbar icons; fillAfter keeps them at the end angle
	 * until the next animation.
	 */
	private void rotateAnim(int rotateValue) {
		Animation animation = null;
		animation = AnimationUtils.loadAnimation(this, rotateValue);
		animation.setFillAfter(true);
		icon_flash.startAnimation(animation);
		icon_timer.startAnimation(animation);
		icon_touch.startAnimation(animation);
		icon_cameraReverse.startAnimation(animation);
		icon_gallery.startAnimation(animation);
		icon_frame.startAnimation(animation);
		icon_filter.startAnimation(animation);
	}

	/**
	 * Chooses the icon animation from the old and new bucket and sets degrees for the next
	 * picture. A change from -1, or between the two portrait or the two landscape buckets, sets
	 * degrees without animating.
	 */
	private void changeRotation(int Orientation, int lastOrientation) {
		switch (Orientation) {
		case ORIENTATION_PORTRAIT_NORMAL:
			Log.v("LastOrientation", lastOrientation + "");
			if (lastOrientation == ORIENTATION_LANDSCAPE_NORMAL) {
				rotateAnim(R.anim.rotate0);
			} else if (lastOrientation == ORIENTATION_LANDSCAPE_INVERTED) {
				rotateAnim(R.anim.rotate6);
			}
			// Both portrait buckets give degrees 90.
			degrees = 90;
			Log.v("CameraActivity", "Orientation = 90");
			break;
		case ORIENTATION_PORTRAIT_INVERTED:
			Log.v("LastOrientation", lastOrientation + "");
			if (lastOrientation == ORIENTATION_LANDSCAPE_NORMAL) {
				rotateAnim(R.anim.rotate2);
			} else if (lastOrientation == ORIENTATION_LANDSCAPE_INVERTED) {
				rotateAnim(R.anim.rotate5);
			}
			degrees = 90;
			Log.v("CameraActivity", "Orientation = 0");
			break;
		case ORIENTATION_LANDSCAPE_NORMAL:
			Log.v("LastOrientation", lastOrientation + "");
			if (lastOrientation == ORIENTATION_PORTRAIT_NORMAL) {
				rotateAnim(R.anim.rotate1);
			} else if (lastOrientation == ORIENTATION_PORTRAIT_INVERTED) {
				rotateAnim(R.anim.rotate3);
			}
			// Landscape normal gives degrees 0 and landscape inverted 180, so the picture's
			// rotation follows which way the device lies.
			degrees = 0;
			Log.v("CameraActivity", "Orientation = 180");
			break;
		case ORIENTATION_LANDSCAPE_INVERTED:
			Log.v("LastOrientation", lastOrientation + "");
			if (lastOrientation == ORIENTATION_PORTRAIT_NORMAL) {
				rotateAnim(R.anim.rotate7);
			} else if (lastOrientation == ORIENTATION_PORTRAIT_INVERTED) {
				rotateAnim(R.anim.rotate4);
			}
			degrees = 180;
			Log.v("CameraActivity", "Orientation = 270");
			break;
		}
	}

	/**
	 * Maps a sensor angle to a bucket and calls changeRotation when the bucket changes. With a
	 * defined configuration orientation it uses the same buckets as the onResume listener; with an
	 * undefined one each range maps to a different bucket, e.g. 0 gives landscape normal.
	 */
	public void onOrientationChanged(int orientation) {
		int lastOrientation = this.mOrientation;

		// Mapping for an undefined configuration: 315–44 landscape normal, 225–314 portrait
		// inverted, 135–224 landscape inverted, 46–134 portrait normal.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
			if (orientation >= 315 || orientation < 45) {
				if (this.mOrientation != ORIENTATION_LANDSCAPE_NORMAL) {
					this.mOrientation = ORIENTATION_LANDSCAPE_NORMAL;
				}
			} else {
				if (orientation < 315 && orientation >= 225) {
					if (this.mOrientation != ORIENTATION_PORTRAIT_INVERTED) {
						this.mOrientation = ORIENTATION_PORTRAIT_INVERTED;
					}
				} else if (orientation < 225 && orientation >= 135) {
					if (this.mOrientation != ORIENTATION_LANDSCAPE_INVERTED) {
						this.mOrientation = ORIENTATION_LANDSCAPE_INVERTED;
					}
				} else if (orientation < 135 && orientation > 45) {
					if (this.mOrientation != ORIENTATION_PORTRAIT_NORMAL) {
						this.mOrientation = ORIENTATION_PORTRAIT_NORMAL;
					}
				}
			}
		} else {
			// The same buckets as the listener in onResume, except that exactly 45 matches no
			// branch and keeps the bucket. -1 is not filtered out here and falls in the first
			// range.
			if (orientation >= 315 || orientation < 45) {
				if (this.mOrientation != ORIENTATION_PORTRAIT_NORMAL) {
					this.mOrientation = ORIENTATION_PORTRAIT_NORMAL;
				}

			} else {
				if (orientation < 315 && orientation >= 225) {
					if (this.mOrientation != ORIENTATION_LANDSCAPE_NORMAL) {
						this.mOrientation = ORIENTATION_LANDSCAPE_NORMAL;
					}
				} else if (orientation < 225 && orientation >= 135) {
					if (this.mOrientation != ORIENTATION_PORTRAIT_INVERTED) {
						this.mOrientation = ORIENTATION_PORTRAIT_INVERTED;
					}
				} else if (orientation < 135 && orientation > 45) {
					if (this.mOrientation != ORIENTATION_LANDSCAPE_INVERTED) {
						this.mOrientation = ORIENTATION_LANDSCAPE_INVERTED;
					}
				}
			}
		}

		if (lastOrientation != mOrientation) {
			changeRotation(mOrientation, lastOrientation);
		}
	}

	/**
	 * Returns a copy of bitmap turned by the EXIF orientation tag of the file at the given path:
	 * 90, 180 or 270 degrees, or an identity matrix for any other tag. A 640 x 480 picture tagged
	 * ROTATE_90 comes back 480 x 640. bitmap must not be null.
	 */
	private Bitmap getRotatedBitmap(String Uri, Bitmap bitmap) {
		Bitmap returnBitmap = null;
		Matrix matrix = new Matrix();

		ExifInterface exif = null;
		try {
			// With a null path, or an IOException while reading the tag, the method returns null.
			if (Uri != null) {
				exif = new ExifInterface(Uri);
			}
			if (exif != null) {
				int orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);

				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.preRotate(90);
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.preRotate(180);
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.preRotate(270);
					break;
				}
				returnBitmap = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnBitmap;
	}

	/**
	 * Slider callback: the raw value goes to the adjuster without the min offset used for the seek
	 * bar.
	 */
	@Override
	public void onValueChanged(int value) {
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(value);
		}
	}

	/**
	 * Steps the filter index by one per horizontal swipe and applies it through changeFilter.
	 */
	public void touchndrag(int x1, int y1, int x2, int y2) {

		// A swipe counts only if it moves at least SWIPE_MIN_DISTANCE px horizontally.
		// Right-to-left moves forward and left-to-right moves back.
		if (Math.abs(x1 - x2) >= SWIPE_MIN_DISTANCE) {
			if (x1 > x2) {
				touchndragCounter++;
				changeFilter(touchndragCounter);
				// The counter is clamped after changeFilter runs. At 32, a forward swipe calls
				// changeFilter(33), which shows no toast because the counter is outside 0..32, and
				// the counter then returns to 32. Going below 0 works the same way with -1.
				if (touchndragCounter >= 32) {
					touchndragCounter = 32;
				}
			} else {
				if (x2 > x1) {
					touchndragCounter--;
					changeFilter(touchndragCounter);
					if (touchndragCounter <= 0) {
						touchndragCounter = 0;
					}
				}
			}
		}
	}

	
	/**
	 * Applies the filter at index filterno; it is the swipe counterpart of the strip's item
	 * handler. Unlike that handler it calls switchFilterTo once per filter, so an index whose
	 * class is already active keeps the current filter. It also sets the bar's range but not its
	 * position.
	 */
	public void changeFilter(int filterno){
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.saved_toast_layout,
				(ViewGroup) findViewById(R.id.toastSaved));
		TextView text = (TextView) layout.findViewById(R.id.textSaved);
		if (filterCon == true) {
			if(filterno<=0)
				filterno=0;
			if(filterno>=32)
				filterno=32;
			adapterFilter.setSel(filterno);
			adapterFilter.notifyDataSetChanged();
		}
		InputStream in = null;
		switch (filterno) {
		case 0:
			// Index 0 installs an opacity filter adjusted to 10 and, when the strip is open, hides
			// the bar.
			GPUImageOpacityFilter dummy = new GPUImageOpacityFilter();
			mFilterAdjuster = new FilterAdjuster(dummy);
			mFilterAdjuster.adjust(10);
			switchFilterTo(dummy);
			text.setText(R.string.ac_opacity);
			if (toast != null)
				toast.cancel();
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			break;
		case 1:
			GPUImageFilter mImageFilter = new GPUImageHueFilter();
			switchFilterTo(mImageFilter);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_hue);
			// Range only: min 0 with max 100. The bar keeps its position, and the new filter keeps
			// its defaults until the bar moves.
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 2:
			GPUImageEmbossFilter eFilter = new GPUImageEmbossFilter();
			mFilterAdjuster = new FilterAdjuster(eFilter);
			mFilterAdjuster.adjust(10);
			switchFilterTo(eFilter);
			text.setText(R.string.ac_emboss);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 3:
			GPUImageGammaFilter gamma = new GPUImageGammaFilter();
			mFilterAdjuster = new FilterAdjuster(gamma);
			mFilterAdjuster.adjust(10);
			switchFilterTo(gamma);
			text.setText(R.string.ac_gamma);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 4:
			GPUImagePixelationFilter pixel = new GPUImagePixelationFilter();
			mFilterAdjuster = new FilterAdjuster(pixel);
			mFilterAdjuster.adjust(10);
			switchFilterTo(pixel);
			text.setText(R.string.ac_pixelation);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 5:
			GPUImageFilter mImage = new GPUImageColorInvertFilter();
			switchFilterTo(mImage);
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_colorinvert);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 6:
			GPUImageBrightnessFilter fb = new GPUImageBrightnessFilter();
			mFilterAdjuster = new FilterAdjuster(fb);
			mFilterAdjuster.adjust(55);
			switchFilterTo(fb);
			text.setText(R.string.ac_brightness);
			if (toast != null)
				toast.cancel();
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			// Brightness spans 20..80 here, as in the strip handler, and starts at the 55 given
			// above.
			min = 20;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(60);
			break;
		case 7:
			GPUImageFilter mImageGray = new GPUImageGrayscaleFilter();
			switchFilterTo(mImageGray);
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_grayscale);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 8:
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			mFilterAdjuster = new FilterAdjuster(sharpen);
			mFilterAdjuster.adjust(90);
			switchFilterTo(sharpen);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_sharpen);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 9:
			GPUImageSobelEdgeDetectionFilter eFilter1 = new GPUImageSobelEdgeDetectionFilter();
			switchFilterTo(eFilter1);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_sobel_edge_detection);
			// The Sobel filter receives 10..100 from the bar.
			min = 10;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(90);
			if (toast != null)
				toast.cancel();
			break;
			case 10:
			GPUImage3x3ConvolutionFilter eFilter2 = new GPUImage3x3ConvolutionFilter();
			float[] convmat = new float[9];
			// filter sobel
			convmat[0] = -1.0f; convmat[1] = 0.0f; convmat[2] = 1.0f;
			convmat[3] = -2.0f; convmat[4] = 0.0f; convmat[5] = 2.0f;
			convmat[6] = -1.0f; convmat[7] = 0.0f; convmat[8] = 1.0f;
			eFilter2.setConvolutionKernel(convmat);
			switchFilterTo(eFilter2);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_3x3_convolution);
			min = 10;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(90);
			if (toast != null)
				toast.cancel();
			break;
		case 11:
			GPUImagePosterizeFilter eFilter3 = new GPUImagePosterizeFilter();
			mFilterAdjuster = new FilterAdjuster(eFilter3);
			mFilterAdjuster.adjust(5);
			switchFilterTo(eFilter3);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_posterize);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 12:
			GPUImageSaturationFilter s = new GPUImageSaturationFilter();
			mFilterAdjuster = new FilterAdjuster(s);
			mFilterAdjuster.adjust(100);
			switchFilterTo(s);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_saturation);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 13:
			GPUImageExposureFilter mImageExposure = new GPUImageExposureFilter();
			switchFilterTo(mImageExposure);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_exposure);
			// Exposure receives 35..100.
			min = 35;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(65);
			if (toast != null)
				toast.cancel();
			break;
		case 14:
			GPUImageHighlightShadowFilter highlight = new GPUImageHighlightShadowFilter();
			mFilterAdjuster = new FilterAdjuster(highlight);
			mFilterAdjuster.adjust(100);
			switchFilterTo(highlight);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_highlight_shadow);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 15:
			GPUImageFilter mImageMochro = new GPUImageMonochromeFilter();
			switchFilterTo(mImageMochro);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_monochrome);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 16:
			GPUImageContrastFilter contrast = new GPUImageContrastFilter();
			mFilterAdjuster = new FilterAdjuster(contrast);
			mFilterAdjuster.adjust(80);
			switchFilterTo(contrast);
			text.setText(R.string.ac_contrast);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			// Contrast spans 20..80 here.
			min = 20;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(60);
			if (toast != null)
				toast.cancel();
			break;
		case 17:
			GPUImageRGBFilter filterrgb = new GPUImageRGBFilter();
			mFilterAdjuster = new FilterAdjuster(filterrgb);
			mFilterAdjuster.adjust(10);
			switchFilterTo(filterrgb);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_RGB);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 18:
			GPUImageWhiteBalanceFilter whiteb = new GPUImageWhiteBalanceFilter();
			mFilterAdjuster = new FilterAdjuster(whiteb);
			mFilterAdjuster.adjust(10);
			switchFilterTo(whiteb);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_white_balance);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(100);
			if (toast != null)
				toast.cancel();
			break;
		case 19:
			PointF centerPoint = new PointF();
			centerPoint.x = 0.5f;
			centerPoint.y = 0.5f;
			GPUImageVignetteFilter vignette = new GPUImageVignetteFilter(
					centerPoint, new float[] { 0.0f, 0.0f, 0.0f }, 0.3f, 0.75f);
			switchFilterTo(vignette);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_vignette);
			// The vignette bar spans 0..75 with min 0.
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(75);
			if (toast != null)
				toast.cancel();
			break;
		// As in the strip handler, the curve cases only open the file; the block after the switch
		// builds the filter from it.
		case 20:
			in = getResources().openRawResource(R.raw.angel);
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			tone = true;
			text.setText(R.string.ac_angel);
			if (toast != null)
				toast.cancel();
			break;
		case 21:
			in = getResources().openRawResource(R.raw.beauty);
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_beauty);
			if (toast != null)
				toast.cancel();
			tone = true;
			break;
		case 22:
			in = getResources().openRawResource(R.raw.black);
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_black);
			if (toast != null)
				toast.cancel();
			tone = true;
			break;
		case 23:
			in = getResources().openRawResource(R.raw.cafe_latte);
			tone = true;
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_cafe_latte);
			if (toast != null)
				toast.cancel();
			break;
		case 24:
			in = getResources().openRawResource(R.raw.highlight);
			tone = true;
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_highlight);
			if (toast != null)
				toast.cancel();
			break;
		case 25:
			in = getResources().openRawResource(R.raw.lunch);
			tone = true;
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_lunch);
			if (toast != null)
				toast.cancel();
			break;
		case 26:
			in = getResources().openRawResource(R.raw.ocean);
			tone = true;
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_ocean);
			if (toast != null)
				toast.cancel();
			break;
		case 27:
			in = getResources().openRawResource(R.raw.pink);
			tone = true;
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_pink);
			if (toast != null)
				toast.cancel();
			break;
		case 28:
			in = getResources().openRawResource(R.raw.pro_camera);
			tone = true;
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_pro_camera);
			if (toast != null)
				toast.cancel();
			break;
		case 29:
			in = getResources().openRawResource(R.raw.rose);
			tone = true;
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_rose);
			if (toast != null)
				toast.cancel();
			break;
		case 30:
			in = getResources().openRawResource(R.raw.vintage);
			tone = true;
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_vintage);
			if (toast != null)
				toast.cancel();
			break;
		case 31:
			in = getResources().openRawResource(R.raw.warm_room);
			tone = true;
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_warm_room);
			if (toast != null)
				toast.cancel();
			break;
		case 32:
			in = getResources().openRawResource(R.raw.white);
			tone = true;
			if (filterCon == true)
				rel4.setVisibility(View.GONE);
			text.setText(R.string.ac_white);
			if (toast != null)
				toast.cancel();
			break;
		}

		if (tone == true) {
			// The opacity step makes switchFilterTo install the new curve even when a tone-curve
			// filter is already active.
			GPUImageOpacityFilter dummy1 = new GPUImageOpacityFilter();
			switchFilterTo(dummy1);
			GPUImageToneCurveFilter toneFilter = new GPUImageToneCurveFilter();
			toneFilter.setFromCurveFileInputStream(in);
			switchFilterTo(toneFilter);
			mFilter = toneFilter;
			mFilterAdjuster = new FilterAdjuster(mFilter);
			tone = false;
		}
		// No toast when the swipe counter is outside 0..32, e.g. 33 on a forward swipe past the
		// last filter.
		if (touchndragCounter >= 0 && touchndragCounter <= 32) {
			toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
		}
	}
	
	@Override
	    public boolean dispatchKeyEvent(KeyEvent event)
	    {
	        // Both volume keys are consumed here in every case and are not passed on to
	        // super.dispatchKeyEvent, whether or not capture on volume key is on; other keys go to
	        // the default handling.
	        boolean ret = true;
	        int action = event.getAction();
	        int keyCode = event.getKeyCode();
	            switch(keyCode){
	            case KeyEvent.KEYCODE_VOLUME_UP:
	                // Only ACTION_DOWN counts, and the guard is cleared before click(), so a held
	                // key and its repeats start one shot; waits() or onResume set the guard again.
	                if(action == KeyEvent.ACTION_DOWN && capture_on_volume_key && switch_vol==true){
	                capture_on_volume_key=false;
	                click();
	                }
	                break;
	            case KeyEvent.KEYCODE_VOLUME_DOWN:
	                if(action == KeyEvent.ACTION_DOWN && capture_on_volume_key && switch_vol==true){
	                capture_on_volume_key=false;
	                click();
	                }
	                   break;
	            default:
	                ret = super.dispatchKeyEvent(event);
	                break;
	            }
	        return ret;
	    }
	void loadAd(){
		// If MyApp already has the ad it is placed now; otherwise loading starts and the listener
		// below places it when ready.
		if (!myApp.isAdLoaded){
			myApp.loadAd();
		}
		else{
			myApp.setAdToLayout(rel_12345);
		}
		// Registered on every call, including each onResume.
		myApp.setOnAdLoadedListener(new MyApp.AdLoadedListener() {
			
			@Override
			public void onAdLoaded(boolean isAdLoaded) {
				myApp.setAdToLayout(rel_12345);
			}
		});
	}
	
	
	
	/**
	 * Finds the first pixel of colorToMatch in row-major order and flood-fills its 4-connected
	 * region with the marker colour in pxlsOrig. pointFs serves as an explicit stack instead of
	 * recursion; mw is the bitmap width and pxls.length / mw its height.
	 */
	void SelectPXL(int mw){
		
		pointFs = new Stack<PointF>();

		// Scan from the top-left pixel until the first pixel of the target color is found.
		pointFs.push(new PointF(0, 0));
		// Search phase while true, fill phase after the first match.
		boolean find = true;
		while (pointFs.size() > 0 ){
			 currX = (int)pointFs.peek().x;
			 currY = (int)pointFs.peek().y;

			 // Drop points outside the image.
			if (currX < 0 || currX >= mw ||
			    currY < 0 || currY >= pxls.length / mw){
				pointFs.pop();
				continue;
			}
			// During the search the stack holds exactly one point, the next pixel to test.
			if (find) {
				 color = pxls[currY * mw + currX % mw];

				if (color == colorToMatch) {
					find = false;
					Log.e(getClass().getSimpleName(), "Found X: " + currX + " Y: " + currY );
					// The matched point stays on the stack with find now false, so the next pass
					// starts the fill there.
					continue;
				}
				else {
					// No match: move to the next pixel to the right, or to the start of the next
					// row after the last column, e.g. with mw = 4, (3, 0) is followed by (0, 1).
					// If no pixel matches, the scan steps past the last row, the bounds check pops
					// the point and the loop ends with nothing changed.
					pointFs.clear();
					pointFs.push(new PointF(currX < mw - 1 ? currX + 1 : 0,
							currX < mw - 1 ? currY : currY + 1));
					continue;
				}
			}

			// Don't update if this pixel has already been updated - break infinite loop.
			if (updPxl[currY * mw + currX % mw]) {
				pointFs.pop();
				continue;
			}
			// The flag is set before the colour test, so each point is processed once, and later
			// copies of it are popped by the check above.
			updPxl[currY * mw + currX % mw] = true;

			 color = pxls[currY * mw + currX % mw];
								// If the pixel has the target color we need to update it.
			if (color == colorToMatch){
				pointFs.pop();
				// pxls and pxlsOrig are the same array in click(), so the marked pixel no longer
				// equals colorToMatch. This also keeps the next shot's search from finding this
				// cell.
				pxlsOrig[currY * mw + currX % mw] = Color.parseColor("#EB3532");
				// Queue all four neighbours to be processed.
				pointFs.push(new PointF(currX - 1, currY));
				pointFs.push(new PointF(currX + 1, currY));
				pointFs.push(new PointF(currX, currY - 1));
				pointFs.push(new PointF(currX, currY + 1));

			} else{
				// A visited pixel of another colour is written back unchanged and left on the
				// stack; the next pass finds it flagged and pops it.
				pxlsOrig[currY * mw + currX % mw] = color;
			}
		}
		
	}

    /**
     * Opens, configures and releases the Camera and hands it to GPUImage. onResume must run before
     * any use of mCameraInstance, and switchCamera steps through every camera id in turn.
     */
    public class CameraLoader {

        // Id 1 (the front camera here), or id 0 on a device with one camera.
        private int mCurrentCameraId = Math.min(1, mCameraHelper.getNumberOfCameras() - 1);
        private Camera mCameraInstance;
        /**
         * Opens the current id, so a return to the screen reopens the camera last used.
         */
        public void onResume() {
            setUpCamera(mCurrentCameraId);
        }
        public void onPause() {
            releaseCamera();
        }
        public void switchCamera() {
            // Next id modulo the camera count, e.g. 1 goes to 0 and 0 to 1 on a two-camera device.
            mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
            releaseCamera();
            setUpCamera(mCurrentCameraId);
            // For 2000 ms the preview background shows background_squareac, then it is cleared. On
            // a device without flash the flash button is disabled again after onClick enabled it.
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
        /**
         * Opens camera id and applies face detection, preview size and focus mode. It then binds
         * the camera to GPUImage with its display orientation, flipping the image horizontally for
         * a front-facing camera.
         */
        public void setUpCamera(final int id) {
            mCameraInstance = getCameraInstance(id);
            // The listener is attached before detection is started below, so no face callback
            // arrives without it.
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
                // A maximum of 0 means the hardware can't detect faces, and startFaceDetection
                // would then throw, so it is only called for a positive maximum.
                if (mCameraInstance.getParameters().getMaxNumDetectedFaces() > 0) {
                    Log.v("No of faces : ", "" + mCameraInstance.getParameters().getMaxNumDetectedFaces());
                    mCameraInstance.startFaceDetection();
                }
            } else {
                Log.v("No of faces : ", "" + mCameraInstance.getParameters().getMaxNumDetectedFaces());
            }

                // The same 640 x 480 as the picture size in takePicture.
                parameters.setPreviewSize(640, 480);
            // When continuous-picture focus is supported, click() shoots without an autofocus
            // pass; otherwise it focuses before each shot.
            if (parameters.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE )) {
                    // set the focus mode
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE );
                }
            mCameraInstance.setParameters(parameters);
            // Display orientation for this camera, computed by CameraHelper for the current
            // screen.
            int orientation = mCameraHelper.getCameraDisplayOrientation(ActivityCamera.this, mCurrentCameraId);
            Log.v("Orientation", ""+orientation);
            CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            mGPUImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);

            Log.v("Camera degree", ""+degrees);
        }
        /**
         * Returns null when opening fails.
         */
        private Camera getCameraInstance(int id) {
            Camera c = null;
            try {
                c = mCameraHelper.openCamera(id);
                Log.i(TAG, "Opened camera " + c);
            } catch (Exception e) {
                // Camera is not available (in use or does not exist)
                e.printStackTrace();
            }
            return c;
        }
        /**
         * Stops the preview and drops the preview callback before release; mCameraInstance is null
         * afterwards until setUpCamera runs.
         */
        private void releaseCamera() {
            mCameraInstance.stopPreview();
            mCameraInstance.setPreviewCallback(null);
            mCameraInstance.release();
            mCameraInstance = null;
        }

        /**
         * Starts face detection directly. setUpCamera already starts it when supported, and Camera
         * throws if detection is started while it is already running.
         */
        @SuppressLint("NewApi")
        public void startDetection() {

            Log.v("Started", "startDetection");

            mCameraInstance.startFaceDetection();
        }
    }
}
