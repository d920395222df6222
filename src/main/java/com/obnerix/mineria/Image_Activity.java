/*
 * Runs a photo editing screen that loads one picture, either from the system gallery picker or
 * from a file path passed in the intent, and lets the user change it with several tools: stickers
 * and overlays, GPU filters and slider adjustments, crops with fixed or free ratios, flips and
 * turns, and brush-driven mosaic, blur and focus. The working image is the static bmp1. Each tool
 * previews on its own view (imgView, mGPUImageView, cropImageView, mvImage or the rel_stick
 * sticker layer), and each save step writes the result back into bmp1 and refreshes the previews.
 * Integer flags such as filterCounter, starCounter, overCounter, cropVisibility, rotateVisibility
 * and cropMosaicCounter record which tool is open; backadjust reads them in a fixed order to close
 * one level, or asks before leaving. Saving writes PNG data under external storage and asks the
 * media scanner to index the file; sharing first writes a share.png file.
 */
package com.obnerix.mineria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.mineria.adapter.FilterAdapter;
import com.mineria.adapter.OverlayAdapter;
import com.mineria.adapter.ShapeAdapter;
import com.mineria.customview.ClipArt;
import com.mineria.customview.HorizontalListView;
import com.mineria.customview.MosaicView;
import com.mineria.customview.RotateFlip;
import com.mineria.gpuimage.sample.GPUImageFilterTools;
import com.mineria.gpuimage.sample.GPUImageFilterTools.FilterAdjuster;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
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
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageView.OnPictureSavedListener;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class Image_Activity extends Activity implements
		AdapterView.OnItemClickListener,
		OnPictureSavedListener,
		SeekBar.OnSeekBarChangeListener,
		android.view.View.OnClickListener {

	/**
	 * Static capture of the rel_stick layer, taken about 100 ms after the filter or crop tool is
	 * toggled; the filter toggle loads it into the GPU view only when filterCounter is 0 at that
	 * moment.
	 */
	public static Bitmap snapbmp;
	MyApp myApp;
	/**
	 * Slider-backed values fed to filter_group. 50 is the neutral default: for brightness and
	 * contrast it equals minValue 20 plus the slider's reset progress of 30.
	 */
	int brightValue = 50;
	int contrastValue = 50;
	int satuValue = 50;
	int sharpValue = 50;
	int whiteValue = 0;
	private GPUImageView mGPUImageView;

	/**
	 * Size in pixels that post and post1 compute for the image inside rel1_2. The image's aspect
	 * ratio is kept, and the larger side fills the container.
	 */
	float height;
	float width;

	/**
	 * Request code for the gallery pick. onActivityResult handles only this code; any other
	 * request code, such as 2 used by the share chooser, is ignored.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Static bitmap as first loaded or decoded. It is reassigned to bmp1 when the adjust tool is
	 * closed.
	 */
	public static Bitmap bmp;
	public static Bitmap bm;
	HorizontalListView hlClipart;
	HorizontalListView hlFilter;
	HorizontalListView hlOverlay;
	/**
	 * The single toast that the save and filter paths create. It is static so that a filter pick
	 * can cancel the previous toast before it shows a new one.
	 */
	static Toast toast = null;
	RelativeLayout relOverlay;
	RelativeLayout rel7;
	RelativeLayout rel_1_1;
	RelativeLayout rel1_2;
	RelativeLayout rel2;
	LinearLayout rel4;
	RelativeLayout rel6;
	RelativeLayout rel8;
	RelativeLayout rel9;
	RelativeLayout relList_Filter;
	/**
	 * Working result of the flip and turn buttons. Save1Listener copies it into bmp1.
	 * rotateListener resets it to bmp1 each time the tool is opened.
	 */
	Bitmap cng;
	/**
	 * Input for the next flip or turn. After every step it is set to that step's result, so the
	 * steps chain.
	 */
	Bitmap rotBmp;
	Bitmap currentBitmap;
	LinearLayout ll_BackFilter;
	LinearLayout ll_Filter;
	LinearLayout ll_Cut;
	LinearLayout ll_Star;
	LinearLayout ll_Overlay;
	LinearLayout ll_Share;
	LinearLayout ll_StickerSave;
	LinearLayout ll_BackSticker;
	LinearLayout ll_FilterSave;
	LinearLayout ll_refresh;
	LinearLayout ll_seekBarWhitenning;
	TextView txtStickerName;
	TextView txtAdjustName;
	TextView mtxtMosType;
	ImageView ivSetting;
	ImageView img_adjust;
	ImageView img_rotate;
	ImageView img_rotate1;
	ImageView img_rotate2;
	ImageView img_rotate3;
	ImageView img_rotate4;
	ImageView ivCrop;
	ImageView ivWhitenning;
	ImageView img_mosaic;
	ImageView img_Blemishes;
	ImageView img_Focus;
	ImageView img_Star;
	ImageView img_save;
	ImageView img_crop;
	ImageView img_filter;
	ImageView ivFilterSave;
	ImageView ivStickerSave;
	LinearLayout img_CropFree;
	LinearLayout img_Crop1x1;
	LinearLayout img_Crop4x3;
	LinearLayout img_Crop16x9;
	LinearLayout img_Crop4x6;
	LinearLayout img_Crop5x7;
	LinearLayout img_Crop8x10;
	LinearLayout ll_cropSave;
	LinearLayout ll_cropBack;
	LinearLayout ll_mimgBack;
	LinearLayout ll_mimgDone;
	LinearLayout header_rotate;
	LinearLayout header_adjust;
	LinearLayout ll_adjustSave;
	LinearLayout ll_BackAdjust;
	LinearLayout ll_rotateSave;
	LinearLayout ll_BackRotate;
	LinearLayout ll_img_home;
	LinearLayout ll_ads;
	LinearLayout crop_footer;
	LinearLayout layout_crops;
	LinearLayout layout_mosaic;
	LinearLayout layout_focus;
	LinearLayout layout_adjust;
	ImageView img_CropSave;
	Bitmap stickerBmp;
	Bitmap changedBitmap;
	RelativeLayout rel_stick;
	ImageView imgView;
	ImageView icon_mosaic;
	RelativeLayout gpu_layout2_1;
	TextView txt_CropFree;
	TextView txt_Crop1x1;
	TextView txt_Crop4x3;
	TextView txt_Crop16x9;
	TextView txt_Crop4x6;
	TextView txt_Crop5x7;
	TextView txt_Crop8x10;

	/**
	 * Path of the most recent image file on disk. save() points it at the temporary copy, and a
	 * successful saveimage() points it at the saved file. saveimage() uses its file name to build
	 * the new name.
	 */
	static String picpath;
	/**
	 * Path of the picture as first opened. The refresh dialog reloads the image from this path.
	 */
	static String backup_picpath;
	/**
	 * Intent extra that selects the load path. The value "GAL" opens the gallery picker; any other
	 * value reads the PicturePath extra.
	 */
	String key;
	public static Bitmap bmp1;
	public static Bitmap bmp2;
	/**
	 * Holds the asset names from the caps folder for the sticker adapter, and is then reused for
	 * the names in the filter folder.
	 */
	String basiclist[];
	String overlayList[];
	ProgressDialog progressDialog;
	FilterAdapter adapterFilter;
	OverlayAdapter adapterOverlay;
	DisplayImageOptions options;
	CropImageView cropImageView;
	/**
	 * Overlay bitmap that overlay() scales over the photo. process1 sets it, and resetFrame
	 * replaces it.
	 */
	static Bitmap overlayBmp;
	static Bitmap overlaySource;
	/**
	 * Id of the view that was tapped last. onItemClick reuses the sticker with this id, or creates
	 * a new one when the id does not belong to a ClipArt.
	 */
	static int selectedView = 0;
	private MosaicView mvImage;
	float ratio;
	float imgRatio;
	RelativeLayout rel1_1_1_2;
	RelativeLayout rel1_1_1_3;
	RelativeLayout rel1_1_1_4;
	/**
	 * Id source for new ClipArt views. It is raised before each use, so the first sticker gets id
	 * 1, the next one id 2, and so on.
	 */
	int counter = 0;
	int starCounter = 0;
	int overCounter = 0;
	int filterCounter = 0;
	/**
	 * Last progress of the mosaic brush slider. It is applied to mvImage as the path width when
	 * the slider is released.
	 */
	int mosaicValue = 0;
	SeekBar seekBarWhitenning;
	SeekBar seekBarFocus;
	SeekBar seekBarMosaic;
	SeekBar sbBrightness;
	SeekBar sbContrast;
	SeekBar sbSaturation;
	SeekBar sbSharpen;
	SeekBar sbLomo;
	ImageView img_resetBrightness;
	ImageView img_resetContrast;
	ImageView img_resetSaturation;
	ImageView img_resetSharpness;
	ImageView img_resetLomo;
	/**
	 * Vignette value for filter_group. The lomo slider sets it to 75 minus the progress, so
	 * progress 0 gives 75.
	 */
	int lomoValue = 75;
	Boolean filter = false;
	/**
	 * Offset added to the brightness and contrast sliders. Progress 30 becomes the value 50.
	 */
	int minValue = 20;
	/**
	 * Value of the AUTO_SAVE intent extra. When it is true, onPause writes bmp1 to the app folder
	 * through saveimage().
	 */
	boolean switch_automatic;

	String appFolderName = ActivityCamera.appFolderName;
	String appTempFolderName = ActivityCamera.appTempFolderName;

	/**
	 * 1000 * 30 gives 30000 milliseconds.
	 */
	int interval = 1000 * 30;

	/**
	 * Focus radius in image pixels, computed from seekBarFocus and handed to mvImage.radius when
	 * the slider is released.
	 */
	int focusSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_after_capture);

		//Picture loading intent
		Intent key1 = getIntent();
		key = key1.getStringExtra("KEY");

		// In gallery mode, nothing is loaded here. The picker result arrives in onActivityResult,
		// which decodes the image and closes the wait dialog shown below.
		if (key.equals("GAL")) {
			progressDialog = new ProgressDialog(this);
			Intent i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_IMAGE);
			imgView = (ImageView) findViewById(R.id.imagePreview);
			// Dismissed in onActivityResult once the pick returns.
			progressDialog = ProgressDialog.show(this, "",
					getResources().getString(R.string.please_wait), false);
		} else {
			// In camera mode, the caller supplies the file path and the auto-save flag.
			// backup_picpath keeps the original path for the refresh action.
			picpath = getIntent().getStringExtra("PicturePath");
			switch_automatic = getIntent().getExtras().getBoolean("AUTO_SAVE");
			backup_picpath = picpath;
			imgView = (ImageView) findViewById(R.id.imagePreview);
			Log.v("Picture path IMage_Activity ", picpath);
			bmp = ImageLoader.getInstance().loadImageSync("file:///" + picpath, options);
			// bmp1 is the EXIF-upright copy that every tool edits, while imgView first shows bmp
			// as it was loaded.
			bmp1 = getRotatedBitmap(picpath, bmp);
			imgView.setImageBitmap(bmp);

			// onFinish runs 3 seconds later, long after onCreate has assigned myApp below, so the
			// call sees the field set.
			new CountDownTimer(3000, 1000) {

				@Override
				public void onFinish() {
					myApp.loadInterstitial();
				}

				@Override
				public void onTick(long millisUntilFinished) {
				}

			}.start();
		}

		// Horizontal list views for stickers, filters and overlays
		hlClipart = (HorizontalListView) findViewById(R.id.hlClipart);
		// The activity's own onItemClick acts only on hlClipart. process() and process1() later
		// replace the listeners on hlFilter and hlOverlay with their own.
		hlClipart.setOnItemClickListener(this);
		hlFilter = (HorizontalListView) findViewById(R.id.hlFilter);
		hlFilter.setOnItemClickListener(this);
		hlOverlay = (HorizontalListView) findViewById(R.id.hlOverlay);
		hlOverlay.setOnItemClickListener(this);
		// EXIF turns are left to getRotatedBitmap, so that a picked picture is turned only once.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		AssetManager assets = getAssets();
		try {
			// Asset names from the caps folder become the sticker thumbnails. If listing fails,
			// the exception is logged and basiclist keeps its previous value.
			basiclist = assets.list("caps");
		} catch (IOException e) {
			e.printStackTrace();
		}

		ShapeAdapter adaptershp = new ShapeAdapter(Image_Activity.this,
				basiclist);
		hlClipart.setAdapter(adaptershp);

		AssetManager assets1 = getAssets();
		try {
			// The filter thumbnail list. A click position in this list selects the case in the
			// switch inside process().
			basiclist = assets1.list("filter");
		} catch (IOException e) {
			e.printStackTrace();
		}

		adapterFilter = new FilterAdapter(Image_Activity.this, basiclist);
		hlFilter.setAdapter(adapterFilter);

		AssetManager assets2 = getAssets();
		try {
			overlayList = assets2.list("overlaythub");
		} catch (IOException e) {
			e.printStackTrace();
		}

		adapterOverlay = new OverlayAdapter(Image_Activity.this, overlayList);
		hlOverlay.setAdapter(adapterOverlay);

		//Getting Screen width from display
		Display display = getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		int w = size.x;
		// Header buttons get about a seventh of the screen width. For a 1080 px display: 1080 / 14
		// = 77, plus 1080 / 15 = 72, so 149 px, using integer division.
		int width_up = w / 14;
		width_up = width_up + w / 15;

		//GPU Image layout
		mGPUImageView = (GPUImageView) findViewById(R.id.gpuimage_1);

		//Adjust GPU Image Layout
		sbBrightness = (SeekBar) findViewById(R.id.sbBrightness);
		img_resetBrightness = (ImageView) findViewById(R.id.ivResetBrightness);
		img_resetBrightness.setOnClickListener(resetBrightnessListener);
		// A half-transparent reset icon means the slider is at its default. Releasing the slider
		// raises the icon to full opacity, and a reset click lowers it again.
		img_resetBrightness.setAlpha(0.5f);

		sbContrast = (SeekBar) findViewById(R.id.sbContrast);
		img_resetContrast = (ImageView) findViewById(R.id.ivResetContrast);
		img_resetContrast.setOnClickListener(resetContrastListener);
		img_resetContrast.setAlpha(0.5f);

		sbSaturation = (SeekBar) findViewById(R.id.sbSaturation);
		img_resetSaturation = (ImageView) findViewById(R.id.ivResetSaturation);
		img_resetSaturation.setOnClickListener(resetSaturationListener);
		img_resetSaturation.setAlpha(0.5f);

		sbSharpen = (SeekBar) findViewById(R.id.sbSharpen);
		img_resetSharpness = (ImageView) findViewById(R.id.ivResetSharpen);
		img_resetSharpness.setOnClickListener(resetSharpenListener);
		img_resetSharpness.setAlpha(0.5f);

		sbLomo = (SeekBar) findViewById(R.id.sbLomo);
		img_resetLomo = (ImageView) findViewById(R.id.ivResetLomo);
		img_resetLomo.setOnClickListener(resetLomoListener);
		img_resetLomo.setAlpha(0.5f);

		layout_crops = (LinearLayout) findViewById(R.id.layout_crops);
		// All tool panels start hidden. Only rel_stick stays visible, over the preview image.
		layout_crops.setVisibility(View.GONE);

		layout_mosaic = (LinearLayout) findViewById(R.id.layout_mosaic);
		layout_mosaic.setVisibility(View.GONE);

		layout_focus = (LinearLayout) findViewById(R.id.layout_focus);
		layout_focus.setVisibility(View.GONE);

		layout_adjust = (LinearLayout) findViewById(R.id.layout_adjust);
		layout_adjust.setVisibility(View.GONE);

		header_adjust = (LinearLayout) findViewById(R.id.save_adjustID);
		header_adjust.setVisibility(View.GONE);
		header_rotate = (LinearLayout) findViewById(R.id.save_rotateID);
		header_rotate.setVisibility(View.GONE);

		ll_BackAdjust = (LinearLayout) findViewById(R.id.ll_BackAdjust);

		// Every header button below gets the same width_up width and wraps its content in height.
		LinearLayout.LayoutParams lparams_del1 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_BackAdjust.setLayoutParams(lparams_del1);
		ll_BackAdjust.setOnClickListener(backAdjust);

		ll_adjustSave = (LinearLayout) findViewById(R.id.ll_adjustSave);
		LinearLayout.LayoutParams lparams_del = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_adjustSave.setLayoutParams(lparams_del);

		ll_adjustSave.setOnClickListener(saveAdjust);

		ll_img_home = (LinearLayout) findViewById(R.id.imgBack);
		LinearLayout.LayoutParams lparams_del12 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_img_home.setLayoutParams(lparams_del12);

		ll_img_home.setOnClickListener(finishListener);

		ll_seekBarWhitenning = (LinearLayout) findViewById(R.id.ll_seekBarWhitenning);
		ll_seekBarWhitenning.setVisibility(View.GONE);

		ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
		// Refresh stays disabled until a save commits an edit into bmp1.
		ll_refresh.setEnabled(false);
		ll_refresh.setOnClickListener(refreshListener);

		ll_ads = (LinearLayout) findViewById(R.id.ll_ads);
		myApp = (MyApp) getApplication();
		// myApp must be assigned first, because loadAd reads its state and registers a listener on
		// it.
		loadAd();

		icon_mosaic = (ImageView) findViewById(R.id.icon_mosaic);
		ivSetting = (ImageView) findViewById(R.id.ivSetting);
		ivSetting.setAlpha(0.5f);

		//KeyListener rel1_2
		rel1_2 = (RelativeLayout) findViewById(R.id.rel1_2);

		// A tap on the image area stores the container's id in selectedView. That id is not a
		// ClipArt, so the next sticker pick adds a new sticker instead of replacing the selected
		// one.
		rel1_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("Touch rel_2", "Touched");
				selectedView = v.getId();
				DisableAll();
			}
		});

		rel2 = (RelativeLayout) findViewById(R.id.rel2);
		rel4 = (LinearLayout) findViewById(R.id.IArel4);
		rel4.setVisibility(View.GONE);
		crop_footer = (LinearLayout) findViewById(R.id.crop_footer);
		crop_footer.setVisibility(View.GONE);
		rel6 = (RelativeLayout) findViewById(R.id.rel6);
		rel6.setVisibility(View.GONE);
		rel8 = (RelativeLayout) findViewById(R.id.rel8);
		rel8.setVisibility(View.GONE);
		rel1_1_1_2 = (RelativeLayout) findViewById(R.id.rel1_1_1_2);
		rel1_1_1_2.setVisibility(View.GONE);
		rel1_1_1_3 = (RelativeLayout) findViewById(R.id.rel1_1_1_3);
		rel1_1_1_3.setVisibility(View.GONE);
		rel1_1_1_4 = (RelativeLayout) findViewById(R.id.rel1_1_1_4);
		rel1_1_1_4.setVisibility(View.GONE);
		relList_Filter = (RelativeLayout) findViewById(R.id.relList_Filter);
		relList_Filter.setVisibility(View.GONE);
		relOverlay = (RelativeLayout) findViewById(R.id.relOverlay);
		relOverlay.setVisibility(View.GONE);
		gpu_layout2_1 = (RelativeLayout) findViewById(R.id.gpu_layout2_1);
		gpu_layout2_1.setVisibility(View.GONE);
		rel_stick = (RelativeLayout) findViewById(R.id.rel_stick);
		// rel_stick holds the ClipArt stickers. getSnap draws this layer into a bitmap when
		// stickers or crops are committed.
		rel_stick.setVisibility(View.VISIBLE);

		//KeyListener rel_stick
		rel_stick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("Touch rel_sticker", "Touched");
				selectedView = v.getId();
				DisableAll();
			}
		});

		rel_1_1 = (RelativeLayout) findViewById(R.id.rel1_1_1);
		seekBarWhitenning = (SeekBar) findViewById(R.id.seekBarWhitenning);
		seekBarWhitenning.setVisibility(View.GONE);
		seekBarFocus = (SeekBar) findViewById(R.id.seekBarFocus);
		seekBarMosaic = (SeekBar) findViewById(R.id.seekBarMosaic);
		img_rotate = (ImageView) findViewById(R.id.ivRotate);
		img_rotate.setOnClickListener(rotateListener);
		img_rotate1 = (ImageView) findViewById(R.id.ivRotate1);
		img_rotate1.setOnClickListener(rotate1Listener);
		img_rotate2 = (ImageView) findViewById(R.id.ivRotate2);
		img_rotate2.setOnClickListener(rotate2Listener);
		// The ivRotate4 view is wired to rotate3Listener, which calls createRotateImage.
		img_rotate3 = (ImageView) findViewById(R.id.ivRotate4);
		img_rotate3.setOnClickListener(rotate3Listener);
		// The ivRotate3 view is wired to rotate4Listener, which calls createAntiRotateImage.
		img_rotate4 = (ImageView) findViewById(R.id.ivRotate3);
		img_rotate4.setOnClickListener(rotate4Listener);
		ivCrop = (ImageView) findViewById(R.id.ivCrop);
		ivCrop.setOnClickListener(cropMenuListener);
		img_mosaic = (ImageView) findViewById(R.id.ivMosaic);
		img_mosaic.setOnClickListener(cropMosaicListener);
		img_Blemishes = (ImageView) findViewById(R.id.ivBlemishes);
		img_Blemishes.setOnClickListener(cropBlurListener);
		ll_BackFilter = (LinearLayout) findViewById(R.id.ll_BackFilter);
		LinearLayout.LayoutParams lparams_del2 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_BackFilter.setLayoutParams(lparams_del2);

		ll_BackFilter.setOnClickListener(backFilterListener);
		ll_Filter = (LinearLayout) findViewById(R.id.ll_Filter);
		// ll_Filter toggles the tools menu (layout_crops) through cropListener.
		ll_Filter.setOnClickListener(cropListener);
		ll_Cut = (LinearLayout) findViewById(R.id.ll_Cut);
		ll_Star = (LinearLayout) findViewById(R.id.ll_Star);
		ll_Overlay = (LinearLayout) findViewById(R.id.ll_Overlay);
		ll_Share = (LinearLayout) findViewById(R.id.ll_Share);
		LinearLayout.LayoutParams lparams_del3 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_Share.setLayoutParams(lparams_del3);

		ll_Share.setOnClickListener(shareListener);
		((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
		ll_StickerSave = (LinearLayout) findViewById(R.id.ll_StickerSave);
		LinearLayout.LayoutParams lparams_del4 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_StickerSave.setLayoutParams(lparams_del4);
		ll_StickerSave.setOnClickListener(stickerSave);

		ll_BackSticker = (LinearLayout) findViewById(R.id.ll_BackSticker);
		ll_BackSticker.setOnClickListener(stickerBack);

		ll_FilterSave = (LinearLayout) findViewById(R.id.ll_FilterSave);
		LinearLayout.LayoutParams lparams_del5 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_FilterSave.setLayoutParams(lparams_del5);
		// The filter save button shares saveAdjust with the adjust tool, so both commit whatever
		// the GPU view renders.
		ll_FilterSave.setOnClickListener(saveAdjust);
		img_Star = (ImageView) findViewById(R.id.ivStar);
		ll_mimgBack = (LinearLayout) findViewById(R.id.ll_mimgBack);
		LinearLayout.LayoutParams lparams_del6 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_mimgBack.setLayoutParams(lparams_del6);
		ll_mimgBack.setOnClickListener(mosaicBackListener);
		ll_mimgDone = (LinearLayout) findViewById(R.id.ll_mimgDone);
		LinearLayout.LayoutParams lparams_del7 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_mimgDone.setLayoutParams(lparams_del7);

		ll_mimgDone.setOnClickListener(mosaicSaveListener);
		img_Focus = (ImageView) findViewById(R.id.ivFocusing);
		img_Focus.setOnClickListener(cropFocusListener);
		img_CropFree = (LinearLayout) findViewById(R.id.ivCropFree);
		img_CropFree.setOnClickListener(cropFreeListener);
		img_Crop1x1 = (LinearLayout) findViewById(R.id.ivCrop1x1);
		img_Crop1x1.setOnClickListener(crop1x1Listener);
		img_Crop4x3 = (LinearLayout) findViewById(R.id.ivCrop4x3);
		img_Crop4x3.setOnClickListener(crop4x3Listener);
		img_Crop16x9 = (LinearLayout) findViewById(R.id.ivCrop16x9);
		img_Crop16x9.setOnClickListener(crop16x9Listener);
		img_Crop4x6 = (LinearLayout) findViewById(R.id.ivCrop4x6);
		img_Crop4x6.setOnClickListener(crop4x6Listener);
		img_Crop5x7 = (LinearLayout) findViewById(R.id.ivCrop5x7);
		img_Crop5x7.setOnClickListener(crop5x7Listener);
		img_Crop8x10 = (LinearLayout) findViewById(R.id.ivCrop8x10);
		img_Crop8x10.setOnClickListener(crop8x10Listener);
		ll_cropSave = (LinearLayout) findViewById(R.id.ll_cropSave);

		LinearLayout.LayoutParams lparams_del8 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_cropSave.setLayoutParams(lparams_del8);
		ll_cropSave.setOnClickListener(cropSaveListener);
		ll_cropBack = (LinearLayout) findViewById(R.id.ll_cropBack);
		LinearLayout.LayoutParams lparams_del9 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_cropBack.setLayoutParams(lparams_del9);
		ll_cropBack.setOnClickListener(cropBackListener);
		txt_CropFree = (TextView) findViewById(R.id.txtCropFree);
		txt_Crop1x1 = (TextView) findViewById(R.id.txtCrop1x1);
		txt_Crop4x3 = (TextView) findViewById(R.id.txtCrop4x3);
		txt_Crop4x6 = (TextView) findViewById(R.id.txtCrop4x6);
		txt_Crop16x9 = (TextView) findViewById(R.id.txtCrop16x9);
		txt_Crop5x7 = (TextView) findViewById(R.id.txtCrop5x7);
		txt_Crop8x10 = (TextView) findViewById(R.id.txtCrop8x10);
		txtAdjustName = (TextView) findViewById(R.id.txtAdjustName);
		mtxtMosType = (TextView) findViewById(R.id.mtxtMosType);
		ivWhitenning = (ImageView) findViewById(R.id.ivWhitenning);
		ivWhitenning.setOnClickListener(whitenningListener);
		// Starts the whitening slider at its midpoint. whitenningListener resets it to the same
		// value each time the tool opens.
		seekBarWhitenning.setProgress(50);

		img_adjust = (ImageView) findViewById(R.id.ivAdjust);
		img_adjust.setOnClickListener(adjustListener);
		ll_BackRotate = (LinearLayout) findViewById(R.id.ll_BackRotate);

		LinearLayout.LayoutParams lparams_del10 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_BackRotate.setLayoutParams(lparams_del10);
		ll_BackRotate.setOnClickListener(backRotateListener);
		ll_rotateSave = (LinearLayout) findViewById(R.id.ll_rotateSave);
		LinearLayout.LayoutParams lparams_del11 = new LinearLayout.LayoutParams(width_up, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_rotateSave.setLayoutParams(lparams_del11);
		// The rotate header's save button commits cng into bmp1 through Save1Listener.
		ll_rotateSave.setOnClickListener(Save1Listener);

		((SeekBar) findViewById(R.id.seekBarGPU)).setOnSeekBarChangeListener(this);

		// The mosaic canvas and the crop view stay hidden until their tools open; each tool sets
		// bmp1 as the view's source at that time.
		mvImage = (MosaicView) findViewById(R.id.iv_content);
		mvImage.setVisibility(View.GONE);
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setVisibility(View.GONE);

		txtStickerName = (TextView) findViewById(R.id.txtStickerName);

		//KeyListener (OnClick for Cut Button)
		ll_Cut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Wraps the filter-tool toggle in a task so that a progress dialog shows.
				// doInBackground starts a 500 ms sleeper thread and returns at once without
				// waiting for it, so onPostExecute, which does the real work, follows right away.
				class saveimage extends AsyncTask<Void, Void, Void> {
					ProgressDialog p;

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						p = ProgressDialog.show(Image_Activity.this, getResources().getString(R.string.please_wait) + "..",
								getResources().getString(R.string.processing) + "..", false);
					}

					@Override
					protected Void doInBackground(Void... par) {
						Thread timer1 = new Thread() {
							public void run() {
								try {
									sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						};
						timer1.start();
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						if (p.isShowing()) {
							p.dismiss();
						}

						// Stickers are hidden and removed before the filter tool opens, so only
						// bmp1 goes into the GPU view.
						GoneAll();
						delAll();

						// Closes any other open tool first. backadjust is called twice when the
						// tools menu is open: a first call that closes a tool inside the menu
						// leaves cropVisibility at 1, and the second call then takes the branch
						// that sets it to 0 and hides the menu.
						if (rotateVisibility != 0
								|| cropMosaicCounter != 0 || starCounter != 0
								|| cropVisibility != 0 || overCounter != 0) {
							backadjust();
							if (cropVisibility != 0) {
								backadjust();
							}
						}

						// filterCounter 0 means the filter tool is closed, so this press opens it.
						// Any other value means it is open, so the press closes it through
						// backadjust.
						if (filterCounter == 0) {
							hlFilter.setSelection(0);
							hlFilter.scrollTo(0);
							hlFilter.scrollTo(0, 0);
							((SeekBar) findViewById(R.id.seekBarGPU)).setProgress(0);
							AlphaAnimation animation1 = new AlphaAnimation(0.2f, 1.0f);
							animation1.setDuration(100);
							animation1.setStartOffset(500);
							animation1.setFillAfter(true);

							// post() resizes the layers once layout has run. process() installs
							// the filter-list click handler, which builds a GPU filter for each
							// position.
							post();
							process();
							((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
							adapterFilter.setSel(0);
							adapterFilter.notifyDataSetChanged();
							header_rotate.setVisibility(View.GONE);
							gpu_layout2_1.setVisibility(View.VISIBLE);
							mGPUImageView.startAnimation(animation1);
							ll_Star.setBackgroundResource(R.drawable.icon_theme_bg);

							rel1_1_1_4.setVisibility(View.VISIBLE);
							relList_Filter.setVisibility(View.VISIBLE);
							ll_Cut.setBackgroundResource(R.drawable.nicon_on_new);

							// The GPU view starts from bmp1 with the opacity filter, and the
							// adjust sliders are reset. filterCounter 1 marks the tool as open.
							mGPUImageView.setImage(bmp1);
							resetFilter();
							filterCounter = 1;
						} else {
							hlFilter.scrollTo(0);
							backadjust();
						}

						// After 100 ms, rel_stick is captured. The snapshot goes into the GPU view
						// only when filterCounter is 0, which happens on the closing path, where
						// backadjust has reset it.
						Thread timer = new Thread() {
							public void run() {
								try {
									sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								} finally {
									// Views are drawn on the UI thread only.
									runOnUiThread(new Runnable() {
										public void run() {
											if (filterCounter == 0) {
												snapbmp = getSnap(rel_stick);
												mGPUImageView.setImage(snapbmp);
											}
										}
									});
								}
							}
						};
						timer.start();
					}
				}

				saveimage s = new saveimage();
				s.execute();
			}
		});

		// Toggles the sticker tool. Opening it closes the other tools, shows the sticker lists and
		// resets the other tools' flags. Closing it discards the stickers that have not been
		// saved.
		ll_Star.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (starCounter == 0) {
					hlClipart.setSelection(0);
					if (rotateVisibility != 0
							|| cropMosaicCounter != 0
							|| filterCounter != 0 || overCounter != 0) {
						backadjust();
					}
					post();
					// Shows any ClipArt views still in rel_stick and calls disableAll on each of
					// them.
					VisibleAll();
					((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
					header_rotate.setVisibility(View.GONE);
					ll_Star.setBackgroundResource(R.drawable.nicon_on_new);
					txtStickerName.setText(getResources().getString(R.string.ia_sticker));
					rel1_1_1_2.setVisibility(View.VISIBLE);
					rel1_1_1_3.setVisibility(View.VISIBLE);
					starCounter = 1;
					rel_stick.setVisibility(View.VISIBLE);
					layout_crops.setVisibility(View.GONE);
					layout_focus.setVisibility(View.GONE);
					layout_adjust.setVisibility(View.GONE);
					layout_mosaic.setVisibility(View.GONE);
					mvImage.setVisibility(View.GONE);
					rel8.setVisibility(View.GONE);
					gpu_layout2_1.setVisibility(View.GONE);
					crop_footer.setVisibility(View.GONE);
					cropImageView.setVisibility(View.GONE);
					rel6.setVisibility(View.GONE);
					ll_seekBarWhitenning.setVisibility(View.GONE);
					txtAdjustName.setText(R.string.app_name);
					ll_Filter.setBackgroundResource(R.drawable.icon_theme_bg);
					// Only the flags of the other tools are reset here. Their panels were hidden
					// just above, or by backadjust.
					rotateVisibility = 0;
					rel4.setVisibility(View.GONE);
					cropMosaicCounter = 0;
					filterCounter = 0;
					cropVisibility = 0;

				} else {
					ll_Star.setBackgroundResource(R.drawable.icon_theme_bg);
					rel1_1_1_3.setVisibility(View.GONE);
					rel1_1_1_2.setVisibility(View.GONE);
					starCounter = 0;

					// Closing without saving drops the stickers. Only stickerSave draws them into
					// bmp1.
					delAll();
					GoneAll();
				}
			}
		});

		// Toggles the overlay tool. The overlay is previewed on imgView as changedBitmap and never
		// replaces bmp1 in this listener.
		ll_Overlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (overCounter == 0) {
					hlOverlay.setSelection(0);
					if (rotateVisibility != 0
							|| cropMosaicCounter != 0
							|| filterCounter != 0 || starCounter != 0) {
						backadjust();
					}

					post();

					// process1 installs the handler that turns a tap in the overlay list into a
					// preview on imgView.
					process1();

					adapterOverlay.setSel(0);
					adapterOverlay.notifyDataSetChanged();

					((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
					header_rotate.setVisibility(View.GONE);
					ll_Overlay.setBackgroundResource(R.drawable.nicon_on_new);
					relOverlay.setVisibility(View.VISIBLE);
					rel1_1_1_3.setVisibility(View.VISIBLE);
					txtStickerName.setText(getResources().getString(R.string.ia_overlay));
					overCounter = 1;
					rel_stick.setVisibility(View.VISIBLE);
					layout_crops.setVisibility(View.GONE);
					layout_focus.setVisibility(View.GONE);
					layout_adjust.setVisibility(View.GONE);
					layout_mosaic.setVisibility(View.GONE);
					mvImage.setVisibility(View.GONE);
					rel8.setVisibility(View.GONE);
					gpu_layout2_1.setVisibility(View.GONE);
					crop_footer.setVisibility(View.GONE);
					cropImageView.setVisibility(View.GONE);
					rel6.setVisibility(View.GONE);
					ll_seekBarWhitenning.setVisibility(View.GONE);
					txtAdjustName.setText(R.string.app_name);

					ll_Filter.setBackgroundResource(R.drawable.icon_theme_bg);
					rotateVisibility = 0;
					rel4.setVisibility(View.GONE);
					cropMosaicCounter = 0;
					filterCounter = 0;
					cropVisibility = 0;

				} else {
					ll_Overlay.setBackgroundResource(R.drawable.icon_theme_bg);
					rel1_1_1_3.setVisibility(View.GONE);
					relOverlay.setVisibility(View.GONE);
					// Closing puts bmp1 back on imgView, which drops the overlay preview.
					imgView.setImageBitmap(bmp1);
					overCounter = 0;
				}
			}
		});

		seekBarWhitenning.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				whiteValue = arg1;

				// Each slider move builds a new white balance filter with 5000 and 0.0 and
				// installs it. The progress value is then passed through FilterAdjuster to that
				// filter.
				GPUImageWhiteBalanceFilter filter1 = new GPUImageWhiteBalanceFilter(5000, 0.0f);
				mGPUImageView.setFilter(filter1);
				mGPUImageView.requestRender();
				mFilter = filter1;
				mFilterAdjuster = new FilterAdjuster(mFilter);
				mFilterAdjuster.adjust(whiteValue);
			}
		});

		seekBarMosaic.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				// On release, the chosen size becomes the mosaic path width, and the size preview
				// is replaced by bmp1 and hidden.
				mvImage.setPathWidth(mosaicValue);
				imgView.setVisibility(View.GONE);
				imgView.setImageBitmap(bmp1);
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				// While the slider is dragged, imgView is brought over the mosaic view so it can
				// show the size preview.
				imgView.setVisibility(View.VISIBLE);
				imgView.bringToFront();
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				mosaicValue = arg1;
				Bitmap bmp = Bitmap.createBitmap(imgView.getWidth(), imgView.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bmp);
				// imgView is drawn into bmp, and the CLEAR fill below then erases it. The preview
				// therefore shows only the white circle, whose radius in pixels equals the slider
				// progress.
				imgView.draw(c);

				// preview of the brush size as a circle in the middle of the view
				c.drawColor(Color.TRANSPARENT, Mode.CLEAR);
				Paint p = new Paint();
				p.setColor(Color.WHITE);
				p.setStrokeWidth(1);
				p.setStyle(Paint.Style.STROKE);
				c.drawCircle(imgView.getWidth() / 2, imgView.getHeight() / 2, arg1, p);
				imgView.setImageBitmap(bmp);
			}
		});

		sbBrightness.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				img_resetBrightness.setAlpha(1.0f);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Brightness is offset by minValue. Progress 30 gives 20 + 30 = 50. Every change
				// rebuilds the whole five-filter chain through filter_group.
				brightValue = minValue + progress;
				filter_group();
			}
		});

		seekBarFocus.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				// The radius is handed to mvImage only on release, so dragging just redraws the
				// preview circle.
				mvImage.radius = focusSize;
				imgView.setVisibility(View.GONE);
				imgView.setImageBitmap(bmp1);
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				imgView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				Bitmap bmp = Bitmap.createBitmap(imgView.getWidth(), imgView.getHeight(), Bitmap.Config.ARGB_8888);
				if (bmp1.getHeight() > bmp1.getWidth()) {
					// The radius is half of the progress percentage of the longer side. For a
					// 4000x3000 image at progress 25: 4000 * 25 / 100 = 1000, and halved gives
					// 500. The multiplication comes first, so integer division does not lose the
					// percentage.
					focusSize = ((bmp1.getHeight() * arg1 / 100) / 2);
				} else {
					focusSize = ((bmp1.getWidth() * arg1 / 100) / 2);
				}
				Canvas c = new Canvas(bmp);
				imgView.draw(c);

				c.drawColor(Color.TRANSPARENT, Mode.CLEAR);
				Paint p = new Paint();
				p.setColor(Color.WHITE);
				p.setStrokeWidth(1);
				p.setStyle(Paint.Style.STROKE);
				c.drawCircle(imgView.getWidth() / 2, imgView.getHeight() / 2, focusSize, p);
				imgView.setImageBitmap(bmp);
			}

		});

		sbContrast.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				img_resetContrast.setAlpha(1.0f);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Same offset as brightness: progress 30 gives contrast 50.
				contrastValue = minValue + progress;
				filter_group();
			}
		});

		sbSaturation.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				img_resetSaturation.setAlpha(1.0f);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Saturation takes the raw progress with no offset, so the reset progress of 50
				// gives 50.
				satuValue = progress;
				filter_group();
			}
		});

		sbSharpen.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				img_resetSharpness.setAlpha(1.0f);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Sharpness also takes the raw progress; 50 is the reset value.
				sharpValue = progress;
				filter_group();
			}
		});

		sbLomo.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				img_resetLomo.setAlpha(1.0f);
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				// The scale is inverted. Progress 0 gives 75, the reset value, and progress 30
				// gives 45.
				lomoValue = 75 - arg1;
				filter_group();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		File dir1 = new File(Environment.getExternalStorageDirectory() + "/My Selfie Photo");
		// The string "1.jpg" is appended to the folder path as text, giving the file My Selfie
		// Photo1.jpg beside the folder. That file is deleted and then rescanned.
		File file = new File(dir1 + "1.jpg");
		file.delete();
		refreshGallery(file);

		// On each return to the screen, the filter and sticker buttons lose their highlight.
		ll_Cut.setBackgroundResource(R.drawable.icon_theme_bg);
		ll_Star.setBackgroundResource(R.drawable.icon_theme_bg);
	}

	/**
	 * Writes bmp1 as PNG into the app folder under a new name built from the current picpath,
	 * rescans it, and shows the saved toast. It is used for the Save choice in the share dialog
	 * and for auto-save in onPause.
	 */
	void saveimage() {

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.saved_toast_layout,
				(ViewGroup) findViewById(R.id.toastSaved));

		//Frame Size of picture
		int height = bmp1.getHeight();
		int width = bmp1.getWidth();

		// Copies bmp1 onto a fresh ARGB_8888 bitmap of the same size. The copy is what gets
		// compressed.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(bmp1, 0, 0, null);
		canvas.save();

		// Finding Directory...
		File sdCard = Environment.getExternalStorageDirectory();
		try {
			// mkdirs leaves an existing folder unchanged, and any failure is only logged, so the
			// write below decides whether the save succeeds.
			File myDir = new File(sdCard.getAbsolutePath() + "/" + appFolderName);
			myDir.mkdirs();
		} catch (Exception e) {
			Log.v("Make directory exception", e.toString());
		}

		// Current time in milliseconds followed by .jpg. This becomes part of the new file stem,
		// so each save gets a distinct name.
		String timeStamp = String.format("%d.jpg", System.currentTimeMillis());

		File inputFile = new File(picpath);
		String outPath;

		// Name of the existing file
		String newFileName = inputFile.getName();

		String modifiedFilePath = sdCard.getAbsolutePath() + "/" + appFolderName;

		// Name without the extension part
		int index = newFileName.lastIndexOf(".");

		// The file name must contain a dot. Without one, lastIndexOf returns -1 and substring
		// throws.
		String fileNameWithoutExtension = newFileName.substring(0, index);

		// Worked example: for IMG_1.jpg, the stem IMG_1 is replaced by appFolderName, the
		// millisecond count and ".jpg", so the name ends in ".jpg.jpg".
		String newStem = appFolderName + timeStamp;

		// Replacing the old name stem with the app folder name and time stamp
		newFileName = newFileName.replace(fileNameWithoutExtension, newStem);

		// outPath is the complete modified file Path..
		outPath = modifiedFilePath + "/" + newFileName;
		// photo1 is used only for the media scan once the write has succeeded.
		File photo1 = new File(outPath);
		try {
			FileOutputStream fos = new FileOutputStream(outPath);
			// compress reports a failed write, a full disk say, by returning false.
			boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			// A failed compress is turned into an IOException, so the catch below skips the toast
			// and the change to picpath.
			if (!written) {
				throw new IOException("Could not write " + outPath);
			}
			refreshGallery(photo1);

		} catch (IOException e) {
			e.printStackTrace();
			// Nothing was saved: no toast, and picpath keeps naming the last saved file.
			return;
		}

		// Later saves build their names from this file.
		picpath = outPath;

		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void onBackPressed() {
		// Back closes the innermost open tool one level at a time. With nothing open, it shows the
		// leave dialog.
		backadjust();
	}

	/**
	 * Returns a copy of the bitmap turned upright by the EXIF orientation tag of the file at path.
	 * Returns null if path is null or the tag cannot be read. Orientations other than 90, 180 and
	 * 270 leave an identity matrix, so the pixels come back unturned. Example: ROTATE_90 on a
	 * 4000x3000 bitmap yields 3000x4000.
	 */
	private Bitmap getRotatedBitmap(String path, Bitmap bitmap) {
		Bitmap rotatedBitmap = null;
		Matrix m = new Matrix();

		ExifInterface exif = null;
		try {
			if (path != null) {
				exif = new ExifInterface(path);
			}
			if (exif != null) {
				// A file without the tag reads as 0, which matches no case.
				switch (exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, 0)) {
					case ExifInterface.ORIENTATION_ROTATE_270: {
						m.preRotate(270);
					}
					break;
					case ExifInterface.ORIENTATION_ROTATE_90: {
						m.preRotate(90);
					}
					break;
					case ExifInterface.ORIENTATION_ROTATE_180: {
						m.preRotate(180);
					}
					break;
				}
				// The filter flag smooths the pixels when the matrix turns the image. The full
				// source rectangle is always used.
				rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), m, true);

			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotatedBitmap;
	}

	/**
	 * Every back button in the tool headers routes to backadjust, so all of them share its close
	 * order.
	 */
	View.OnClickListener mosaicBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			backadjust();
		}
	};

	View.OnClickListener cropBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			backadjust();
		}
	};

	View.OnClickListener stickerBack = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			backadjust();
		}
	};

	View.OnClickListener backFilterListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			backadjust();
		}
	};

	View.OnClickListener backRotateListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			backadjust();
		}
	};

	/**
	 * Nonzero while the tools menu (layout_crops) is open. The crop, adjust and whitening tools
	 * set it to 1 so that backadjust returns to this menu.
	 */
	int cropVisibility = 0;
	View.OnClickListener cropListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Closes the sticker, overlay, filter, rotate or brush tool before toggling the menu.
			if (rotateVisibility != 0 || cropMosaicCounter != 0
					|| filterCounter != 0
					|| starCounter != 0 || overCounter != 0) {
				backadjust();
			}
			post();
			header_rotate.setVisibility(View.GONE);

			// rel_stick is captured 100 ms later on the UI thread, after the layout change that
			// post() queued.
			Thread timer = new Thread() {
				public void run() {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						runOnUiThread(new Runnable() {
							public void run() {
								snapbmp = getSnap(rel_stick);
							}
						});
					}
				}
			};
			timer.start();

			// Stickers that were not saved are hidden and removed whenever the menu is toggled.
			GoneAll();
			delAll();

			starCounter = 0;

			// The first press opens the menu. A press while it is open closes it through
			// backadjust.
			if (cropVisibility == 0) {
				cropVisibility++;
				layout_crops.setVisibility(View.VISIBLE);
				ll_Filter.setBackgroundResource(R.drawable.nicon_on_new);
				((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
			} else {
				backadjust();
			}
		}
	};

	View.OnClickListener resetBrightnessListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			img_resetBrightness.setAlpha(0.5f);
			if (brightValue != 50) {
				// setProgress(30) fires the slider listener, which sets brightValue to 20 + 30 =
				// 50 and rebuilds the chain. The following lines set the same value again. When
				// the value is already 50, nothing is done.
				sbBrightness.setProgress(30);
				brightValue = 50;
				filter_group();
			}
		}
	};

	boolean refreshCheck = false;

	View.OnClickListener refreshListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Asks for confirmation and then reloads the original picture from backup_picpath,
			// which drops every committed edit.
			ll_refresh.setBackgroundResource(R.drawable.nicon_on_new);
			AlertDialog.Builder builder = new AlertDialog.Builder(Image_Activity.this);
			builder.setTitle(getResources().getString(R.string.app_name))
					.setMessage(getResources().getString(R.string.alt_refresh))
					.setCancelable(true)
					.setPositiveButton(R.string.alt_exit_Yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int id) {

									post1();
									refreshCheck = false;
									// The file is decoded and turned three separate times, so bmp,
									// the GPU view and bmp1 each get their own bitmap.
									bmp = getRotatedBitmap(backup_picpath, BitmapFactory.decodeFile(backup_picpath));
									mGPUImageView.setImage(getRotatedBitmap(backup_picpath, BitmapFactory.decodeFile(backup_picpath)));
									bmp1 = getRotatedBitmap(backup_picpath, BitmapFactory.decodeFile(backup_picpath));
									mvImage.setSrcPath(bmp1);
									cng = bmp1;

									imgView.setImageBitmap(bmp);

									// Later saves name their files after the original again.
									picpath = backup_picpath;
									ivSetting.setAlpha(0.5f);
									ll_refresh.setEnabled(false);
									// cropVisibility is forced to 1 so that, when no filter,
									// sticker or overlay tool is open, backadjust takes a
									// tools-menu branch instead of the leave dialog.
									if (filterCounter > 0 || cropVisibility > 0
											|| overCounter > 0 || starCounter > 0
											|| adjustVisibility > 0 || rotateVisibility > 0
											|| mosaicValue > 0 || cropMenuVisible > 0
											|| whitenningVisibility > 0) {
										cropVisibility = 1;
										backadjust();
									}
								}
							})
					.setNegativeButton(R.string.alt_exit_No,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									refreshCheck = false;
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

			// show() does not block, so the highlight is removed as soon as the dialog appears.
			ll_refresh.setBackgroundResource(R.drawable.icon_theme_bg);
		}

	};

	//Share Listener
	View.OnClickListener shareListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Item 0 saves bmp1 to the app folder, and item 1 writes share.png and opens the share
			// chooser.
			final String[] list = { getResources().getString(R.string.ia_save), getResources().getString(R.string.ia_Share) };
			AlertDialog.Builder builder = new AlertDialog.Builder(
					Image_Activity.this);
			builder.setTitle(
					getResources().getString(
							R.string.ia_chooseyouroption))
					.setCancelable(true)
					.setItems(list, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {

							if (which == 0) {
								saveimage();
							} else if (which == 1) {
								new ShareImage().execute();
							}
						}

					})
					.setNegativeButton(
							getResources().getString(
									R.string.ia_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();
		}
	};

	View.OnClickListener resetContrastListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			img_resetContrast.setAlpha(0.5f);
			if (contrastValue != 50) {
				// Same worked value as brightness: progress 30 plus minValue 20 gives contrast 50.
				sbContrast.setProgress(30);
				contrastValue = 50;
				filter_group();
			}
		}
	};

	View.OnClickListener backAdjust = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			backadjust();
		}
	};

	/**
	 * Commits the GPU view's current render into bmp1 for the adjust, whitening and filter tools.
	 * The capture happens in onPreExecute on the UI thread, while the progress dialog is showing.
	 */
	View.OnClickListener saveAdjust = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			class saveimage extends AsyncTask<Void, Void, Void> {
				ProgressDialog p;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					p = ProgressDialog.show(Image_Activity.this, getResources().getString(R.string.please_wait) + "..",
							getResources().getString(R.string.processing) + "..", false);

					ivSetting.setAlpha(1.0f);
					ll_refresh.setEnabled(true);
					gpusave();
				}

				@Override
				protected Void doInBackground(Void... par) {
					// Starts a 1000 ms sleeper thread and returns without waiting for it, so
					// onPostExecute follows right away.
					Thread timer1 = new Thread() {
						public void run() {
							try {
								sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					};
					timer1.start();
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					if (p.isShowing()) {
						p.dismiss();
					}

					// Closes the open tool and shows the captured bmp1.
					backadjust();
					imgView.setImageBitmap(bmp1);
				}
			}

			saveimage s = new saveimage();
			s.execute();
		}
	};

	/**
	 * Draws the sticker layer into bmp1 and clears the flip and turn step count.
	 */
	View.OnClickListener saveRotateListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			saveSticker();
			countChange = 0;
		}
	};

	View.OnClickListener resetSaturationListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			img_resetSaturation.setAlpha(0.5f);
			if (satuValue != 50) {
				sbSaturation.setProgress(50);
				satuValue = 50;
				filter_group();
			}
		}
	};

	View.OnClickListener resetSharpenListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			img_resetSharpness.setAlpha(0.5f);
			if (sharpValue != 50) {
				sbSharpen.setProgress(50);
				sharpValue = 50;
				filter_group();
			}
		}
	};

	View.OnClickListener resetLomoListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			img_resetLomo.setAlpha(0.5f);
			if (lomoValue != 75) {
				// Progress 0 maps back to 75 through the 75 minus progress rule.
				sbLomo.setProgress(0);
				lomoValue = 75;
				filter_group();
			}
		}
	};

	/**
	 * Nonzero while the crop editor is showing. backadjust and cropSaveListener clear it.
	 */
	int cropMenuVisible = 0;
	View.OnClickListener cropMenuListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Opens the crop editor on a snapshot of the sticker layer, so visible stickers become
			// part of the image being cropped.
			gpu_layout2_1.setVisibility(View.GONE);
			post();
			// Runs before the layout change that post() queued, so the snapshot uses rel_stick's
			// current size.
			snapImageRel();
			cropImageView.setVisibility(View.VISIBLE);
			crop_footer.setVisibility(View.VISIBLE);
			rel6.setVisibility(View.VISIBLE);
			layout_crops.setVisibility(View.GONE);
			cropImageView.setImageBitmap(bmp1);
			cropMenuVisible++;
		}
	};

	/**
	 * Nonzero while the flip and turn panel (rel4) is open.
	 */
	int rotateVisibility = 0;
	View.OnClickListener rotateListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			gpu_layout2_1.setVisibility(View.GONE);
			// post1 lets the layers wrap their content while the image is being turned, because
			// the turned image can have a different aspect ratio.
			post1();
			countChange = 0;
			// rotBmp and cng start from the committed image, so a save without a turn keeps it.
			// Flips and rotations then chain on cng until Save1Listener commits the result to bmp1.
			rotBmp = bmp1;
			cng = bmp1;

			// The first press opens the panel and the next press hides it. The flip and turn state
			// is reset on both presses.
			if (rotateVisibility == 0) {
				rotateVisibility++;
				imgView.setVisibility(View.VISIBLE);
				layout_crops.setVisibility(View.GONE);
				header_rotate.setVisibility(View.VISIBLE);
				rel4.setVisibility(View.VISIBLE);
			} else {
				rotateVisibility = 0;
				rel4.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Counts flip and turn steps since the tool opened. Both branches of each button feed the last
	 * result back in, because rotBmp is set to cng after every step; the counter only records that
	 * a step has taken place.
	 */
	int countChange = 0;
	View.OnClickListener rotate1Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each step's result is shown and kept as the input for the next step. Nothing reaches
			// bmp1 until Save1Listener runs.
			if (countChange == 0) {
				cng = RotateFlip.createHFlipImage(rotBmp);
				imgView.setImageBitmap(cng);
				rotBmp = cng;
				countChange++;
			} else {
				cng = RotateFlip.createHFlipImage(cng);
				imgView.setImageBitmap(cng);
				rotBmp = cng;
			}
		}
	};

	View.OnClickListener rotate2Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (countChange == 0) {
				cng = RotateFlip.createVFlipImage(rotBmp);
				imgView.setImageBitmap(cng);
				rotBmp = cng;
				countChange++;
			} else {
				cng = RotateFlip.createVFlipImage(cng);
				imgView.setImageBitmap(cng);
				rotBmp = cng;
			}
		}
	};

	View.OnClickListener rotate3Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (countChange == 0) {
				cng = RotateFlip.createRotateImage(rotBmp);
				imgView.setImageBitmap(cng);
				rotBmp = cng;
				countChange++;
			} else {
				cng = RotateFlip.createRotateImage(cng);
				imgView.setImageBitmap(cng);
				rotBmp = cng;
			}
		}
	};

	View.OnClickListener rotate4Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (countChange == 0) {
				cng = RotateFlip.createAntiRotateImage(rotBmp);
				imgView.setImageBitmap(cng);
				rotBmp = cng;
				countChange++;
			} else {
				cng = RotateFlip.createAntiRotateImage(cng);
				imgView.setImageBitmap(cng);
				rotBmp = cng;
			}
		}
	};

	int adjustVisibility = 0;
	View.OnClickListener adjustListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// fade in the GPU preview
			AlphaAnimation animation1 = new AlphaAnimation(0.2f, 1.0f);
			animation1.setDuration(100);
			animation1.setStartOffset(500);
			animation1.setFillAfter(true);

			// Opens the adjust tool on bmp1. resetFilter installs the opacity filter and returns
			// the sliders to their defaults; any slider whose progress actually changes fires its
			// listener, which rebuilds the full chain through filter_group.
			post();
			gpu_layout2_1.setVisibility(View.VISIBLE);
			mGPUImageView.setVisibility(View.VISIBLE);
			mGPUImageView.startAnimation(animation1);
			layout_crops.setVisibility(View.GONE);
			header_adjust.setVisibility(View.VISIBLE);
			layout_adjust.setVisibility(View.VISIBLE);
			txtAdjustName.setText(R.string.ia_adjust);
			mGPUImageView.setImage(bmp1);
			resetFilter();
			starCounter = 0;

			adjustVisibility++;

			rotateVisibility = 0;

			// cropVisibility 1 makes backadjust return to the tools menu when this tool closes.
			cropVisibility = 1;
		}
	};

	int whitenningVisibility = 0;
	View.OnClickListener whitenningListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// This runs before the GPU image and filter are reset. If it changes the progress, the
			// white balance set by the slider listener is replaced by resetFilter's opacity
			// filter, so whitening shows only after the slider is moved.
			seekBarWhitenning.setProgress(50);
			AlphaAnimation animation1 = new AlphaAnimation(0.2f, 1.0f);
			animation1.setDuration(100);
			animation1.setStartOffset(500);
			animation1.setFillAfter(true);
			post();
			gpu_layout2_1.setVisibility(View.VISIBLE);
			// The counter is raised twice per opening. backadjust only tests for a value of 1 or
			// more.
			whitenningVisibility++;
			mGPUImageView.startAnimation(animation1);
			layout_crops.setVisibility(View.GONE);
			header_adjust.setVisibility(View.VISIBLE);
			seekBarWhitenning.setVisibility(View.VISIBLE);
			ll_seekBarWhitenning.setVisibility(View.VISIBLE);
			txtAdjustName.setText(R.string.ia_whitening);
			mGPUImageView.setImage(bmp1);
			resetFilter();
			whitenningVisibility++;

			starCounter = 0;

			// adjustVisibility is raised too, so backadjust also hides the adjust panel and syncs
			// bmp with bmp1.
			adjustVisibility++;

			rotateVisibility = 0;
			cropVisibility = 1;
		}
	};

	View.OnClickListener finishListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(Image_Activity.this);
			builder.setTitle(getResources().getString(R.string.app_name))
					.setMessage(getResources().getString(R.string.alt_save_before_exit))
					.setCancelable(true)
					.setPositiveButton(getResources().getString(R.string.alt_Yes),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int id) {
									// Yes finishes the activity. Nothing is written in this
									// listener.
									finish();
								}
							})
					.setNegativeButton(getResources().getString(R.string.alt_No),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	};

	/**
	 * A single portrait or landscape toggle shared by every ratio button. Example: tapping 4x3
	 * with the counter at 0 sets 3:4 and the counter to 1; tapping 16x9 next sets 16:9 and the
	 * counter back to 0.
	 */
	int cropRatioCounter = 0;
	View.OnClickListener cropFreeListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Free mode leaves the crop window unconstrained and highlights only its label.
			cropImageView.setFixedAspectRatio(false);
			//change Color
			changeTextColor(R.id.txtCropFree);
		}
	};

	View.OnClickListener crop1x1Listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Square is fixed at 1:1 and does not touch the orientation toggle.
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(1, 1);
			changeTextColor(R.id.txtCrop1x1);
		}
	};

	View.OnClickListener crop4x3Listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			changeTextColor(R.id.txtCrop4x3);
			cropImageView.setFixedAspectRatio(true);
			if (cropRatioCounter == 0) {
				cropImageView.setAspectRatio(3, 4);
				cropRatioCounter++;
				// 1 switches the five ratio labels to their portrait text, and 0 switches them to
				// landscape.
				changeCropText(1);
			} else {
				cropImageView.setAspectRatio(4, 3);
				cropRatioCounter = 0;
				changeCropText(0);
			}
		}
	};

	View.OnClickListener crop16x9Listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			changeTextColor(R.id.txtCrop16x9);
			cropImageView.setFixedAspectRatio(true);
			if (cropRatioCounter == 0) {
				cropImageView.setAspectRatio(9, 16);
				cropRatioCounter++;
				changeCropText(1);
			} else {
				cropImageView.setAspectRatio(16, 9);
				cropRatioCounter = 0;
				changeCropText(0);
			}
		}
	};

	View.OnClickListener crop4x6Listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			changeTextColor(R.id.txtCrop4x6);
			cropImageView.setFixedAspectRatio(true);

			if (cropRatioCounter == 0) {
				cropImageView.setAspectRatio(4, 6);
				cropRatioCounter++;
				changeCropText(1);
			} else {
				cropImageView.setAspectRatio(6, 4);
				cropRatioCounter = 0;
				changeCropText(0);
			}
		}
	};

	View.OnClickListener crop5x7Listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			changeTextColor(R.id.txtCrop5x7);
			cropImageView.setFixedAspectRatio(true);

			if (cropRatioCounter == 0) {
				cropImageView.setAspectRatio(5, 7);
				cropRatioCounter++;
				changeCropText(1);
			} else {
				cropImageView.setAspectRatio(7, 5);
				cropRatioCounter = 0;
				changeCropText(0);
			}
		}
	};

	View.OnClickListener crop8x10Listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			changeTextColor(R.id.txtCrop8x10);
			cropImageView.setFixedAspectRatio(true);

			if (cropRatioCounter == 0) {
				cropImageView.setAspectRatio(8, 10);
				cropRatioCounter++;
				changeCropText(1);
			} else {
				cropImageView.setAspectRatio(10, 8);
				cropRatioCounter = 0;
				changeCropText(0);
			}
		}
	};

	View.OnClickListener cropSaveListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The cropped image replaces bmp1 and is pushed to the plain, GPU and crop views.
			bmp1 = cropImageView.getCroppedImage();
			setImage(bmp1);

			post();
			cropImageView.setVisibility(View.GONE);
			crop_footer.setVisibility(View.GONE);
			rel6.setVisibility(View.GONE);
			rel_1_1.setVisibility(View.VISIBLE);
			cropMenuVisible = 0;
			// The editor is closed, but the tools menu stays open with cropVisibility at 1.
			cropVisibility = 1;
			layout_crops.setVisibility(View.VISIBLE);
			rel2.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Crop commit that also stores the result in cng, raises countChange and shows the saved
	 * toast.
	 */
	View.OnClickListener SaveListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.saved_toast_layout, (ViewGroup) findViewById(R.id.toastSaved));

			cng = cropImageView.getCroppedImage();
			bmp1 = cng;
			imgView.setImageBitmap(bmp1);

			cropImageView.setVisibility(View.GONE);
			crop_footer.setVisibility(View.GONE);
			rel6.setVisibility(View.GONE);
			rel_1_1.setVisibility(View.VISIBLE);
			cropMenuVisible = 0;
			cropVisibility = 1;
			layout_crops.setVisibility(View.VISIBLE);
			rel2.setVisibility(View.VISIBLE);
			countChange++;

			toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
		}
	};

	// Rotate save button
	View.OnClickListener Save1Listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {

			// Commits the flip and turn result. doInBackground is empty, so the dialog closes as
			// soon as onPostExecute runs.
			class saveimage extends AsyncTask<Void, Void, Void> {
				ProgressDialog p;
				/**
				 * The toast layout is inflated when the task object is created, on the UI thread.
				 */
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.saved_toast_layout, (ViewGroup) findViewById(R.id.toastSaved));

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					p = ProgressDialog.show(Image_Activity.this, getResources().getString(R.string.please_wait) + "..",
							getResources().getString(R.string.processing) + "..", false);
					// cng holds bmp1 itself when no step was made, so saving without a turn keeps
					// the image as it was.
					bmp1 = cng;

					imgView.setImageBitmap(bmp1);
					ivSetting.setAlpha(1.0f);
					ll_refresh.setEnabled(true);
					post();
				}

				@Override
				protected Void doInBackground(Void... par) {
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					if (p.isShowing()) {
						p.dismiss();
					}
					header_rotate.setVisibility(View.GONE);
					rel4.setVisibility(View.GONE);
					rel_1_1.setVisibility(View.VISIBLE);

					cropMenuVisible = 0;
					rotateVisibility = 0;
					layout_crops.setVisibility(View.VISIBLE);
					rel2.setVisibility(View.VISIBLE);
					// The panel is hidden and the tools menu is shown again, with rotateVisibility
					// back at 0.
					countChange++;

					toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
				}
			}

			saveimage s = new saveimage();
			s.execute();
		}
	};

	// Mosaic save button
	View.OnClickListener mosaicSaveListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Marks the image as edited so refresh becomes available, then commits the brush
			// result through mosaicSave.
			ivSetting.setAlpha(1.0f);

			ll_refresh.setEnabled(true);
			mosaicSave();
		}

	};

	/**
	 * Nonzero while a brush tool (mosaic, blemishes or focus) is open on mvImage.
	 */
	int cropMosaicCounter = 0;

	View.OnClickListener cropMosaicListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Opens the pixelating brush: width 1, radius 20, grid effect in path mode, drawn over
			// bmp1. mvImage.counter is reset to 0 so mosaicSave can tell whether anything was
			// painted.
			mvImage.path_width(1);
			seekBarMosaic.setProgress(1);
			layout_mosaic.setVisibility(View.VISIBLE);
			rel8.setVisibility(View.VISIBLE);

			gpu_layout2_1.setVisibility(View.GONE);
			mvImage.counter = 0;
			mvImage.setVisibility(View.VISIBLE);

			// getDrawable with a Theme argument exists from API level 21. Older levels use the
			// single-argument form.
			if (Build.VERSION.SDK_INT >= 21) {
				icon_mosaic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mosaic, getTheme()));
			} else {
				icon_mosaic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mosaic));
			}
			mvImage.radius = 20;
			mtxtMosType.setText(R.string.ia_pixeler);
			imgView.setVisibility(View.GONE);
			layout_crops.setVisibility(View.GONE);
			mvImage.setEffect(MosaicView.Effect.GRID);
			mvImage.setMode(MosaicView.Mode.PATH);
			mvImage.setSrcPath(bmp1);

			cropMosaicCounter++;
		}
	};

	View.OnClickListener cropBlurListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			mvImage.path_width(1);
			seekBarMosaic.setProgress(1);

			gpu_layout2_1.setVisibility(View.GONE);
			mvImage.setVisibility(View.VISIBLE);
			if (Build.VERSION.SDK_INT >= 21) {
				icon_mosaic.setImageDrawable(getResources().getDrawable(R.drawable.icon_blemishes, getTheme()));
			} else {
				icon_mosaic.setImageDrawable(getResources().getDrawable(R.drawable.icon_blemishes));
			}
			mvImage.radius = 20;
			mvImage.counter = 0;

			mtxtMosType.setText(R.string.ia_blemishes);
			layout_mosaic.setVisibility(View.VISIBLE);
			rel8.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.GONE);
			layout_crops.setVisibility(View.GONE);
			// Same flow as the mosaic brush, with the blur effect and the blemishes icon.
			mvImage.setEffect(MosaicView.Effect.BLUR);
			mvImage.setMode(MosaicView.Mode.PATH);
			mvImage.setSrcPath(bmp1);

			cropMosaicCounter++;
		}
	};

	//Focus
	boolean focusmosaic = false;
	/**
	 * Opens the focus tool: blur effect in grid mode with a starting radius of 200. focusmosaic
	 * makes mosaicSave check MosaicView.gridC.
	 */
	View.OnClickListener cropFocusListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			gpu_layout2_1.setVisibility(View.GONE);
			seekBarFocus.setProgress(1);
			focusmosaic = true;
			mvImage.counter = 0;
			mvImage.setVisibility(View.VISIBLE);
			mvImage.radius = 200;

			mtxtMosType.setText(R.string.ia_focus);
			layout_focus.setVisibility(View.VISIBLE);
			rel8.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.GONE);
			layout_crops.setVisibility(View.GONE);
			mvImage.setEffect(MosaicView.Effect.BLUR);
			mvImage.setMode(MosaicView.Mode.GRID);
			mvImage.setSrcPath(bmp1);

			cropMosaicCounter++;
		}
	};

	View.OnClickListener stickerSave = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			ivSetting.setAlpha(1.0f);
			ll_refresh.setEnabled(true);
			// Each sticker's disableAll runs before the layer is drawn into bmp1 by saveSticker.
			DisableAll();
			saveSticker();

			ll_Star.setBackgroundResource(R.drawable.icon_theme_bg);
			ll_Overlay.setBackgroundResource(R.drawable.icon_theme_bg);

			rel1_1_1_3.setVisibility(View.GONE);
			rel1_1_1_2.setVisibility(View.GONE);
			relOverlay.setVisibility(View.GONE);
			starCounter = 0;
			overCounter = 0;

			// The stickers are now part of bmp1, so their views are hidden and removed.
			GoneAll();
			delAll();

			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.saved_toast_layout, (ViewGroup) findViewById(R.id.toastSaved));

			// This toast is built but not shown.
			toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
		}
	};

	/**
	 * Captures the GPU render into bmp1 and enables refresh. Its toast is built but not shown.
	 */
	View.OnClickListener FilterSave = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			gpusave();
			ivSetting.setAlpha(1.0f);
			ll_refresh.setEnabled(true);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.saved_toast_layout, (ViewGroup) findViewById(R.id.toastSaved));

			toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pick with a result is loaded. A cancelled pick closes the screen in the last branch.
		// Any other request code falls through both branches.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {

			if (requestCode == RESULT_LOAD_IMAGE) {
				Uri selectedImage = data.getData();
				// Asks the media store for the DATA column, the file path of the picked item. The
				// column can be null, for example when the content does not come from a plain
				// file.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				picpath = cursor.getString(columnIndex);
				backup_picpath = picpath;
				cursor.close();
				// Without a path, the content URI is decoded directly. No EXIF turn can be read,
				// and a failed decode leaves bmp1 unchanged.
				if (picpath == null) {
					try {
						InputStream is = getContentResolver()
								.openInputStream(selectedImage);
						bmp1 = BitmapFactory.decodeStream(is);
						is.close();
					} catch (Exception ee) {
					}

				} else {
					// With a path, the loader result from the content URI replaces the decoded
					// bitmap, and the EXIF turn is applied once to it.
					bmp = BitmapFactory.decodeFile(picpath);
					bmp1 = getRotatedBitmap(picpath, bmp);
					bmp1 = ImageLoader.getInstance().loadImageSync(
							selectedImage.toString(), options);
					bmp1 = getRotatedBitmap(picpath, bmp1);
				}
				imgView.setImageBitmap(bmp1);
				// A null bitmap here means nothing could be decoded, so the screen finishes.
				check = bmp1;
			}
			if (check == null) {
				finish();
			} else {
				myApp.loadInterstitial();
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Writes bmp1 to the temporary 1.PNG, so picpath always names a real file from here
			// on.
			save();
			// A pick without a file path is refreshed from that temp copy.
			if (backup_picpath == null) {
				backup_picpath = picpath;
			}
		} else if (requestCode == RESULT_LOAD_IMAGE) {
			// A cancelled pick leaves nothing to edit either.
			progressDialog.dismiss();
			// Cancelling the picker closes the wait dialog and the screen.
			finish();
		}
	}

	/**
	 * Writes bmp1 as PNG to the fixed temp path appTempFolderName/1.PNG, overwriting the previous
	 * copy, and points picpath at it. Any exception is printed, and the stream is always closed in
	 * finally.
	 */
	void save() {
		FileOutputStream out = null;
		try {

			File sdCard = Environment.getExternalStorageDirectory();
			try {
				File myDir = new File(sdCard.getAbsolutePath() + "/" + appTempFolderName);
				myDir.mkdirs();
			} catch (Exception e) {
				Log.v("Make directory exception", e.toString());
			}

			String outPath = sdCard.getAbsolutePath() + "/" + appTempFolderName + "/" + "1.PNG";

			out = new FileOutputStream(outPath);
			bmp1.compress(Bitmap.CompressFormat.PNG, 100, out);
			// Set only when the stream opened and compress returned without throwing.
			picpath = outPath;
			Log.v("Picture path", picpath);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Broadcasts a media scanner request for the file, so the gallery picks up a new, changed or
	 * deleted file.
	 */
	public void refreshGallery(File file) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * Draws the sticker layer over the image into bmp1 and shows it. Returns true in every case.
	 */
	public boolean saveSticker() {
		stickerBmp = getSnap(rel_stick);
		bmp1 = stickerBmp;
		imgView.setImageBitmap(bmp1);
		return true;
	}

	/**
	 * Renders the view at its current size into a new ARGB_8888 bitmap. The view must already be
	 * laid out, because createBitmap rejects a zero width or height.
	 */
	Bitmap getSnap(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		return b;
	}

	/**
	 * A pick in the sticker list sets the image of the selected sticker, or of a new one when the
	 * selection is not a ClipArt. The tag of the itmimg1 view in the tapped row is the asset name
	 * handed to setImage.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (arg0 == hlClipart) {
			Log.v("On Click On Horizontal Items", "---------------------------------");
			ClipArt ca;
			if (!(findViewById(selectedView) instanceof ClipArt)) {

				// A new sticker gets the next counter id and becomes the selection, so further
				// picks change this sticker until the user taps elsewhere.
				counter++;
				ca = new ClipArt(this);
				ca.setId(counter);
				selectedView = counter;
				rel_stick.addView(ca);
				final ClipArt art = ca;
				ca.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectedView = art.getId();
						Log.v("Selection on click", selectedView + "  " + art.getId());
						DisableAll();
					}
				});
			} else {
				// The selected sticker is reused, and only its image changes.
				ca = (ClipArt) findViewById(selectedView);
			}
			ImageView imageView = (ImageView) ((LinearLayout) arg1).findViewById(R.id.itmimg1);
			String filename = imageView.getTag().toString();
			ca.setImage(filename);
		}
	}

	/**
	 * Calls disableAll on each ClipArt child of rel_stick.
	 */
	public void DisableAll() {
		for (int i = 0; i < rel_stick.getChildCount(); i++) {
			if (rel_stick.getChildAt(i) instanceof ClipArt) {
				ClipArt lay = (ClipArt) findViewById(rel_stick.getChildAt(i).getId());
				lay.disableAll();
			}
		}
	}

	/**
	 * Like DisableAll, but also hides each sticker without removing it.
	 */
	public void GoneAll() {
		for (int i = 0; i < rel_stick.getChildCount(); i++) {
			if (rel_stick.getChildAt(i) instanceof ClipArt) {
				ClipArt lay = (ClipArt) findViewById(rel_stick.getChildAt(i).getId());
				lay.disableAll();
				lay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Removes the ClipArt children from rel_stick. After a removal the following children shift
	 * down one index, and the reset below keeps the scan at index 2 while more than two children
	 * remain.
	 */
	public void delAll() {
		for (int i = 0; i < rel_stick.getChildCount(); i++) {

			Log.i("Sticker layer", i + "");
			if (rel_stick.getChildAt(i) instanceof ClipArt) {
				ClipArt lay = (ClipArt) findViewById(rel_stick.getChildAt(i).getId());
				rel_stick.removeView(lay);
			}
			// keep checking index 2, since removals shift the following children down
			if (i >= 2)
				i = 1;
		}
	}

	/**
	 * Shows each sticker again after calling its disableAll.
	 */
	public void VisibleAll() {
		for (int i = 0; i < rel_stick.getChildCount(); i++) {
			if (rel_stick.getChildAt(i) instanceof ClipArt) {
				ClipArt lay = (ClipArt) findViewById(rel_stick.getChildAt(i).getId());
				lay.disableAll();
				lay.setVisibility(View.VISIBLE);
			}
		}
	}

	// Sizes the sticker and GPU layers to the image's aspect ratio inside rel1_2
	public void post() {
		// Runs after rel1_2 has been laid out, so its width and height are real. bmp1 must be
		// non-null at that time.
		rel1_2.post(new Runnable() {

			@Override
			public void run() {
				ratio = (rel1_2.getWidth() * 1.0f) / rel1_2.getHeight();
				imgRatio = (bmp1.getWidth() * 1.0f) / bmp1.getHeight();
				Log.v("Ratio of Linear View", ratio + "");
				Log.v("Ratio of Image", imgRatio + "");
				// Example: a 1080x1500 container has ratio 0.72. A 4000x3000 image (1.33) takes
				// the else branch: width 1080 and height 1080 * 3000 / 4000 = 810. A 1000x2000
				// image (0.5) takes this branch: height 1500 and width 750.
				if (ratio > imgRatio) {
					height = rel1_2.getHeight();
					width = (height * bmp1.getWidth()) / bmp1.getHeight();
				} else {
					width = rel1_2.getWidth();
					height = (width * bmp1.getHeight()) / bmp1.getWidth();
				}

				// Both the sticker layer and the GPU layer get the fitted size, centred in rel1_2,
				// so snapshots match the image's aspect ratio.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				rel_stick.setLayoutParams(params);
				gpu_layout2_1.setLayoutParams(params);
			}
		});
	}

	/**
	 * Computes the same fitted size into width and height, but gives the layers WRAP_CONTENT, so
	 * their size follows their content.
	 */
	public void post1() {
		rel1_2.post(new Runnable() {

			@Override
			public void run() {
				ratio = (rel1_2.getWidth() * 1.0f) / rel1_2.getHeight();
				imgRatio = (bmp1.getWidth() * 1.0f) / bmp1.getHeight();
				Log.v("Ratio of Linear View", ratio + "");
				Log.v("Ratio of Image", imgRatio + "");
				if (ratio > imgRatio) {
					height = rel1_2.getHeight();
					width = (height * bmp1.getWidth()) / bmp1.getHeight();
				} else {
					width = rel1_2.getWidth();
					height = (width * bmp1.getHeight()) / bmp1.getWidth();
				}

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				rel_stick.setLayoutParams(params);
				gpu_layout2_1.setLayoutParams(params);
			}
		});
	}

	/**
	 * Reads the id and discards it, so clicks routed here change nothing.
	 */
	@Override
	public void onClick(View arg0) {
		arg0.getId();
	}

	/**
	 * The label whose id matches i turns opaque white. The other six take white with alpha 0x77,
	 * about 47 percent. Loop indexes 0 to 6 cover all seven labels.
	 */
	public void changeTextColor(int i) {
		int[] a = {R.id.txtCropFree, R.id.txtCrop1x1, R.id.txtCrop4x3, R.id.txtCrop16x9, R.id.txtCrop4x6, R.id.txtCrop5x7, R.id.txtCrop8x10};
		int x = 6;
		for (int j = 0; j <= x; j++) {
			if (a[j] == i) {
				((TextView) findViewById(a[j])).setTextColor(Color.parseColor("#FFFFFF"));
			} else
				((TextView) findViewById(a[j])).setTextColor(Color.parseColor("#77FFFFFF"));
		}
	}

	/**
	 * 1 shows the portrait labels (3:4, 9:16 and so on), and any other value shows landscape. The
	 * free and 1x1 labels are left alone.
	 */
	public void changeCropText(int i) {
		int[] a = {R.id.txtCrop4x3, R.id.txtCrop16x9, R.id.txtCrop4x6, R.id.txtCrop5x7, R.id.txtCrop8x10};
		String[] text = {getResources().getString(R.string.ia_3_4), getResources().getString(R.string.ia_9_16), getResources().getString(R.string.ia_4_6), getResources().getString(R.string.ia_5_7), getResources().getString(R.string.ia_8_10)};
		String[] textChange = {getResources().getString(R.string.ia_4_3), getResources().getString(R.string.ia_16_9), getResources().getString(R.string.ia_6_4), getResources().getString(R.string.ia_7_5), getResources().getString(R.string.ia_10_8)};
		int x = 5;
		for (int j = 0; j < x; j++) {
			if (i == 1) {
				((TextView) findViewById(a[j])).setText(text[j]);
			} else
				((TextView) findViewById(a[j])).setText(textChange[j]);
		}
	}

	/**
	 * Commits the brush tools. All of the work runs in onPreExecute on the UI thread, and
	 * onPostExecute closes the tool and resyncs every preview with bmp1.
	 */
	void mosaicSave() {
		class saveimage extends AsyncTask<Void, Void, Void> {
			ProgressDialog p;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				p = ProgressDialog.show(Image_Activity.this, getResources().getString(R.string.please_wait) + "..",
						getResources().getString(R.string.processing) + "..", false);
				mvImage.radius = 20;
				// counter is reset to 0 whenever a brush tool opens, so a value of 1 or more means
				// it has been raised since, and the mosaic result replaces bmp1.
				if (mvImage.counter >= 1) {
					mvImage.counter = 0;
					mvImage.counter = 0;
					bmp1 = mvImage.save();
					imgView.setImageBitmap(bmp1);
				} else {
					imgView.setImageBitmap(bmp1);
				}
				// For focus, the result is kept only when MosaicView.gridC is above 0. Otherwise
				// bmp1 is shown unchanged.
				if (focusmosaic) {
					if (MosaicView.gridC > 0) {
						bmp1 = mvImage.save();
						focusmosaic = false;
					} else {
						imgView.setImageBitmap(bmp1);
						imgView.setVisibility(View.VISIBLE);
					}
				}
				post();
			}

			@Override
			protected Void doInBackground(Void... par) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// backadjust closes the brush tool, and then the plain, mosaic and GPU views all
				// take the new bmp1.
				backadjust();
				imgView.setVisibility(View.VISIBLE);
				imgView.setImageBitmap(bmp1);
				mvImage.setSrcPath(bmp1);
				mGPUImageView.setImage(bmp1);
				if (p.isShowing()) {
					p.dismiss();
				}
			}
		}

		saveimage s = new saveimage();
		s.execute();
	}

	/**
	 * Closes exactly one level, checking in this order: filter tool, sticker tool, overlay tool,
	 * tools menu with a sub-tool open, tools menu alone. With nothing open, it asks whether to
	 * leave.
	 */
	void backadjust() {
		// The filter tool is closed without a capture, so bmp1 keeps its state from before
		// filtering.
		if (filterCounter >= 1) {
			ll_Cut.setBackgroundResource(R.drawable.icon_theme_bg);
			gpu_layout2_1.setVisibility(View.GONE);
			relList_Filter.setVisibility(View.GONE);
			rel1_1_1_4.setVisibility(View.GONE);
			filterCounter = 0;
			imgView.setVisibility(View.VISIBLE);
			Log.i("filterCounter", "called");
		} else if (starCounter >= 1) {
			// Unsaved stickers are discarded.
			GoneAll();
			delAll();
			ll_Star.setBackgroundResource(R.drawable.icon_theme_bg);
			header_adjust.setVisibility(View.GONE);
			rel1_1_1_2.setVisibility(View.GONE);
			rel1_1_1_3.setVisibility(View.GONE);
			Log.i("starCounter", "called");
			starCounter = 0;
		} else if (overCounter >= 1) {
			// The overlay preview is dropped and imgView returns to bmp1.
			GoneAll();
			delAll();
			ll_Overlay.setBackgroundResource(R.drawable.icon_theme_bg);
			header_adjust.setVisibility(View.GONE);
			relOverlay.setVisibility(View.GONE);
			rel1_1_1_3.setVisibility(View.GONE);
			imgView.setImageBitmap(bmp1);
			Log.i("overCounter", "called");
			overCounter = 0;
		} else if (cropVisibility >= 1 && (adjustVisibility >= 1 || whitenningVisibility >= 1 || cropMosaicCounter >= 1
				|| rotateVisibility >= 1 || cropMenuVisible >= 1)) {
			// Each open sub-tool inside the menu is closed in turn. Afterwards the menu is shown
			// again with cropVisibility at 1.
			if (adjustVisibility >= 1) {
				layout_adjust.setVisibility(View.GONE);
				header_adjust.setVisibility(View.GONE);
				gpu_layout2_1.setVisibility(View.GONE);
				imgView.setVisibility(View.VISIBLE);
				// bmp follows bmp1, so both name the same bitmap after an adjust session.
				bmp = bmp1;
				imgView.setImageBitmap(bmp);
				Log.i("adjustVisibility", "called");
				adjustVisibility = 0;
			}
			if (whitenningVisibility >= 1) {
				seekBarWhitenning.setVisibility(View.GONE);
				gpu_layout2_1.setVisibility(View.GONE);
				ll_seekBarWhitenning.setVisibility(View.GONE);
				layout_adjust.setVisibility(View.GONE);
				imgView.setVisibility(View.VISIBLE);
				Log.i("whitenningVisibility", "called");
				whitenningVisibility = 0;
			}
			// Leaving the crop editor without saving keeps bmp1, which is already the sticker
			// snapshot taken on entry.
			if (cropMenuVisible >= 1) {
				cropImageView.setVisibility(View.GONE);
				crop_footer.setVisibility(View.GONE);
				rel6.setVisibility(View.GONE);
				cropMenuVisible = 0;
			}
			// The brush result is discarded, and every brush setting returns to its opening state.
			if (cropMosaicCounter >= 1) {
				mvImage.radius = 20;
				mvImage.setVisibility(View.GONE);
				rel8.setVisibility(View.GONE);
				layout_mosaic.setVisibility(View.GONE);
				layout_focus.setVisibility(View.GONE);
				imgView.setVisibility(View.VISIBLE);
				Log.i("cropMosaicCounter", "called");
				cropMosaicCounter = 0;
				mvImage.counter = 0;
				focusmosaic = false;
			}
			// Closing the turn panel without saving shows bmp1 again and discards cng.
			if (rotateVisibility >= 1) {
				post();
				rotateVisibility = 0;
				imgView.setImageBitmap(bmp1);
				mGPUImageView.setImage(bmp1);
				Log.i("rotateVisibility", "called");
			}
			rel4.setVisibility(View.GONE);
			header_rotate.setVisibility(View.GONE);
			rel_1_1.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.VISIBLE);
			rel2.setVisibility(View.VISIBLE);
			txtAdjustName.setText(R.string.app_name);
			layout_crops.setVisibility(View.VISIBLE);
			imgView.setImageBitmap(bmp1);
			// The menu stays open, so the next back press reaches the branch below.
			cropVisibility = 1;
		} else if (cropVisibility >= 1 && (adjustVisibility == 0 || whitenningVisibility == 0 || cropMosaicCounter == 0
				|| rotateVisibility == 0 || cropMenuVisible == 0)) {
			// This branch follows a failed branch above. With cropVisibility at 1 or more, all
			// five sub-tool flags must be 0 here, so the condition holds and the menu is closed.
			cropVisibility = 0;
			layout_crops.setVisibility(View.GONE);
			ll_Filter.setBackgroundResource(R.drawable.icon_theme_bg);
			Log.i("cropVisibility", "called");
		} else {
			// Nothing is open. Yes empties the temporary folder and finishes.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.app_name))
					.setMessage(getResources().getString(R.string.alt_save_before_exit))
					.setCancelable(true)
					.setPositiveButton(getResources().getString(R.string.alt_Yes),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int id) {
									// clear the temporary working folder before leaving
									File dir = new File(Environment.getExternalStorageDirectory() + "/My Selfie Photo/.temp");
									// Deletes only the direct entries of the folder. The folder
									// itself stays.
									if (dir.isDirectory()) {
										String[] children = dir.list();
										for (int i = 0; i < children.length; i++) {
											new File(dir, children[i]).delete();
										}
									}
									finish();
								}
							})
					.setNegativeButton(getResources().getString(R.string.alt_No),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Writes bmp1 to .MINERIA/share.png off the UI thread, then scans it and opens a share chooser
	 * with request code 2.
	 */
	private class ShareImage extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog1;
		File file;
		Bitmap bm;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog1 = ProgressDialog.show(Image_Activity.this, "", getResources().getString(R.string.dlg_share_image), false);

			if (bm != null) {
				bm.recycle();
				bm = null;
			}
			// bm holds the same object as bmp1, not a copy.
			bm = bmp1;
		}

		@Override
		protected Void doInBackground(Void... par) {
			// The write runs in doInBackground, off the UI thread.
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/" + ".MINERIA");
			if (!myDir.exists()) {
				myDir.mkdirs();
			}
			String fname = "share.png";
			file = new File(myDir, fname);
			// A stale share.png is removed first, so a failed write cannot send an old image.
			if (file.exists()) {
				file.delete();
			}
			try {
				FileOutputStream out = new FileOutputStream(file);
				boolean written = bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				if (!written) {
					throw new IOException("Could not write " + file);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A partial file is deleted, which makes onPostExecute return without sharing.
				file.delete();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void par) {
			super.onPostExecute(par);
			if (progressDialog1.isShowing()) {
				progressDialog1.dismiss();
			}
			// A share.png that could not be written is not offered.
			if (!file.exists()) {
				return;
			}
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			sendBroadcast(mediaScanIntent);

			Intent share = new Intent(Intent.ACTION_SEND);

			share.setType("image/png");
			// The share text is the rate-app string followed by this app's package name.
			share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.rate_app_play) + getPackageName());
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + file.getAbsolutePath()));
			// Request code 2 matches neither branch of onActivityResult, so returning from the
			// chooser does nothing.
			startActivityForResult(Intent.createChooser(share, getResources().getString(R.string.dlg_share_image)), 2);
		}

	}

	/**
	 * If MyApp reports an ad already loaded, it is placed into ll_ads now. Otherwise a load is
	 * started. Either way, the listener places the ad when a load finishes.
	 */
	void loadAd() {
		if (!myApp.isAdLoaded) {
			myApp.loadAd();
		} else {
			myApp.setAdToLayout(ll_ads);
		}
		myApp.setOnAdLoadedListener(new MyApp.AdLoadedListener() {

			@Override
			public void onAdLoaded(boolean isAdLoaded) {
				myApp.setAdToLayout(ll_ads);
			}
		});
	}

	/**
	 * Adjuster for the current filter. The seekBarGPU handler applies min plus progress through
	 * it.
	 */
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	/**
	 * Filter that the GPU view uses right now, or the group built by filter_group.
	 */
	private GPUImageFilter mFilter;

	@Override
	public void onPictureSaved(Uri uri) {
	}

	/**
	 * Replaces bmp1 with the GPU view's current render and pushes it to the plain, GPU and crop
	 * views. If capture is interrupted, the assignment is not reached and bmp1 stays as before.
	 */
	private void gpusave() {
		try {
			bmp1 = mGPUImageView.capture();
			imgView.setImageBitmap(bmp1);
			mGPUImageView.setImage(bmp1);
			cropImageView.setImageBitmap(bmp1);

		} catch (InterruptedException e) {
		}
	}

	/**
	 * Pushes one bitmap to the plain, GPU and crop views so the three stay in step.
	 */
	private void setImage(Bitmap bmp) {
		imgView.setImageBitmap(bmp);
		mGPUImageView.setImage(bmp);
		cropImageView.setImageBitmap(bmp);
	}

	/**
	 * Draws the sticker layer into bmp1 and pushes it to every view.
	 */
	private void snapImageRel() {
		bmp1 = getSnap(rel_stick);
		setImage(bmp1);
	}

	/**
	 * Handles seekBarGPU, the single-filter slider. It passes min + progress; for example,
	 * exposure uses min 35 and max 44, giving 35 to 79.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// No adjuster exists before the first filter is chosen, so a move then only re-renders.
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(min + progress);
		}

		mGPUImageView.requestRender();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Builds five filters in a fixed order (brightness, contrast, saturation, sharpen, vignette),
	 * sets each from its stored value, and installs them as one group. Called on every slider move
	 * and reset, so the whole chain is rebuilt each time.
	 */
	public void filter_group() {

		List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
		// Each filter gets its value through its own new adjuster, and mFilter ends up as the last
		// filter built before the group.
		GPUImageBrightnessFilter filter1 = new GPUImageBrightnessFilter(1.5f);

		mFilter = filter1;
		mFilterAdjuster = new FilterAdjuster(mFilter);
		mFilterAdjuster.adjust(brightValue);
		filters.add(mFilter);

		GPUImageContrastFilter filter2 = new GPUImageContrastFilter(2.0f);
		mFilter = filter2;
		mFilterAdjuster = new FilterAdjuster(mFilter);
		mFilterAdjuster.adjust(contrastValue);
		filters.add(mFilter);

		GPUImageSaturationFilter filter3 = new GPUImageSaturationFilter(1.5f);
		mFilter = filter3;
		mFilterAdjuster = new FilterAdjuster(mFilter);
		mFilterAdjuster.adjust(satuValue);
		filters.add(mFilter);

		GPUImageSharpenFilter filter4 = new GPUImageSharpenFilter();
		filter4.setSharpness(2.0f);
		mFilter = filter4;
		mFilterAdjuster = new FilterAdjuster(mFilter);
		mFilterAdjuster.adjust(sharpValue);
		filters.add(mFilter);

		// Vignette centred in the middle, with black colour, a start of 0.3 and an end of 0.75.
		// lomoValue then adjusts it.
		PointF centerPoint = new PointF();
		centerPoint.x = 0.5f;
		centerPoint.y = 0.5f;
		GPUImageVignetteFilter filter5 = new GPUImageVignetteFilter(centerPoint, new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
		mFilter = filter5;
		mFilterAdjuster = new FilterAdjuster(mFilter);
		mFilterAdjuster.adjust(lomoValue);
		filters.add(mFilter);

		// The group is rendered at once. It then becomes the current filter, so seekBarGPU moves
		// act on the group through a new adjuster.
		GPUImageFilterGroup filter = new GPUImageFilterGroup(filters);
		mGPUImageView.setFilter(filter);
		mGPUImageView.requestRender();
		mFilter = filter;
		mFilterAdjuster = new FilterAdjuster(mFilter);
		mFilterAdjuster.adjust(brightValue);
	}

	/**
	 * Installs the overlay-list handler. Position 0 resets the frame; any other position loads
	 * that overlay at full opacity and previews it over bmp1 on imgView.
	 */
	private void process1() {
		hlOverlay.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapterOverlay.setSel(arg2);
				adapterOverlay.notifyDataSetChanged();

				if (arg2 == 0) {
					resetFrame();
				} else {
					// The asset is loaded synchronously on the UI thread, with the shared display
					// options.
					overlaySource = ImageLoader.getInstance().loadImageSync("assets://overlaythub/" + overlayList[arg2], options);
					// Opacity 255 keeps every pixel's alpha unchanged, but an immutable source is
					// still copied to ARGB_8888.
					overlayBmp = adjustOpacity(overlaySource, 255);
					changedBitmap = overlay(bmp1);
					imgView.setImageBitmap(changedBitmap);
				}
			}
		});
	}

	/**
	 * Does nothing until an overlay has been loaded once. After that, bmp1 becomes the overlay, so
	 * bmp1 is drawn over itself at the same size.
	 */
	private void resetFrame() {
		if (overlaySource != null) {
			overlaySource = bmp1;
			overlayBmp = adjustOpacity(overlaySource, 255);
			changedBitmap = overlay(bmp1);
			imgView.setImageBitmap(changedBitmap);
		}
	}

	/**
	 * Installs the filter-list handler. Each position creates one GPU filter, sets its slider
	 * range through min and setMax, and shows its name in a short toast.
	 */
	public void process() {
		// bm refers to the same object as bmp1.
		bm = bmp1;
		filter = true;
		hlFilter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapterFilter.setSel(arg2);
				adapterFilter.notifyDataSetChanged();
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.saved_toast_layout, (ViewGroup) findViewById(R.id.toastSaved));
				TextView text = (TextView) layout.findViewById(R.id.textSaved);

				// Positions 0 to 32 choose a filter. Any other position keeps the current filter
				// but still resets the slider and shows the toast.
				switch (arg2) {

					case 0: {
						GPUImageOpacityFilter filter = new GPUImageOpacityFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						// min 0 passes the slider progress straight through.
						min = 0;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_opacity);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}

					case 1: {
						GPUImageHueFilter filter = new GPUImageHueFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						min = 0;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_hue);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 2: {
						GPUImageEmbossFilter filter = new GPUImageEmbossFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						min = 0;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_emboss);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 3: {
						GPUImageGammaFilter filter = new GPUImageGammaFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						min = 0;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_gamma);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 4: {
						GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						min = 0;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_pixelation);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 5: {
						GPUImageColorInvertFilter filter = new GPUImageColorInvertFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						min = 0;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_colorinvert);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 6: {
						GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						// Slider range 0 to 60 plus min 20 gives 20 to 80.
						min = 20;
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(60);
						text.setText(R.string.ac_brightness);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 7: {
						GPUImageGrayscaleFilter filter = new GPUImageGrayscaleFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						min = 0;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_grayscale);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 8: {
						GPUImageSharpenFilter filter = new GPUImageSharpenFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						min = 0;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_sharpen);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 9: {
						GPUImageSobelEdgeDetectionFilter filter = new GPUImageSobelEdgeDetectionFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						// Slider range 0 to 90 plus min 10 gives 10 to 100.
						min = 10;
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(90);
						text.setText(R.string.ac_sobel_edge_detection);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 10: {
						// The standard Sobel kernel for horizontal gradients, which responds to
						// left-to-right brightness changes, so vertical edges stand out.
						GPUImage3x3ConvolutionFilter filter = new GPUImage3x3ConvolutionFilter();
						filter.setConvolutionKernel(new float[] {
								-1.0f, 0.0f, 1.0f,
								-2.0f, 0.0f, 2.0f,
								-1.0f, 0.0f, 1.0f
						});
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						min = 10;
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(90);
						text.setText(R.string.ac_3x3_convolution);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 11: {
						GPUImagePosterizeFilter filter = new GPUImagePosterizeFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						min = 0;

						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_posterize);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 12: {
						GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						min = 0;

						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_saturation);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 13: {
						GPUImageExposureFilter filter = new GPUImageExposureFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						// Slider range 0 to 44 plus min 35 gives 35 to 79.
						min = 35;
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(44);
						text.setText(R.string.ac_exposure);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 14: {
						GPUImageHighlightShadowFilter filter = new GPUImageHighlightShadowFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						min = 0;

						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_highlight_shadow);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 15: {
						GPUImageMonochromeFilter filter = new GPUImageMonochromeFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						min = 0;
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_monochrome);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 16: {
						GPUImageContrastFilter filter = new GPUImageContrastFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						min = 20;
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(60);
						text.setText(R.string.ac_contrast);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 17: {
						GPUImageRGBFilter filter = new GPUImageRGBFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						min = 0;
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_RGB);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 18: {
						GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						min = 0;
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(100);
						text.setText(R.string.ac_white_balance);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 19: {
						PointF centerPoint = new PointF();
						centerPoint.x = 0.5f;
						centerPoint.y = 0.5f;
						GPUImageVignetteFilter filter = new GPUImageVignetteFilter(centerPoint, new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.VISIBLE);
						((SeekBar) findViewById(R.id.seekBarGPU)).setMax(75);
						text.setText(R.string.ac_vignette);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}

					case 20: {
						// Cases 20 to 32 load a tone curve from a raw resource, hide the slider,
						// and leave min at its previous value.
						InputStream in = getResources().openRawResource(R.raw.angel);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_angel);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 21: {
						InputStream in = getResources().openRawResource(
								R.raw.beauty);

						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_beauty);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 22: {
						InputStream in = getResources().openRawResource(R.raw.black);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_black);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 23: {
						InputStream in = getResources().openRawResource(
								R.raw.cafe_latte);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_cafe_latte);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 24: {
						InputStream in = getResources().openRawResource(R.raw.highlight);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_highlight);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 25: {
						InputStream in = getResources().openRawResource(R.raw.lunch);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_lunch);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 26: {
						InputStream in = getResources().openRawResource(R.raw.ocean);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_ocean);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 27: {
						InputStream in = getResources().openRawResource(
								R.raw.pink);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_pink);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 28: {
						InputStream in = getResources().openRawResource(R.raw.pro_camera);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_pro_camera);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 29: {
						InputStream in = getResources().openRawResource(R.raw.rose);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);

						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_rose);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 30: {
						InputStream in = getResources().openRawResource(R.raw.vintage);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_vintage);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 31: {
						InputStream in = getResources().openRawResource(
								R.raw.warm_room);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_warm_room);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					case 32: {
						InputStream in = getResources().openRawResource(R.raw.white);
						GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
						filter.setFromCurveFileInputStream(in);
						mGPUImageView.setFilter(filter);
						mGPUImageView.requestRender();
						mFilter = filter;
						mFilterAdjuster = new FilterAdjuster(mFilter);
						((SeekBar) findViewById(R.id.seekBarGPU)).setVisibility(View.GONE);
						text.setText(R.string.ac_white);
						if (toast != null) {
							toast.cancel();
						}
						break;
					}
					default:
						break;
				}
				((SeekBar) findViewById(R.id.seekBarGPU)).setProgress(1);

				// The earlier cancel closes the previous filter toast, so quick taps do not queue
				// toasts.
				toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}
		});
	}

	/**
	 * Installs the opacity filter and returns the adjust sliders to their defaults: brightness and
	 * contrast 30 (50 after the offset), saturation and sharpen 50, lomo 0 (75 after inversion).
	 * Every reset icon is dimmed.
	 */
	public void resetFilter() {
		GPUImageOpacityFilter filter = new GPUImageOpacityFilter();
		mGPUImageView.setFilter(filter);
		sbBrightness.setProgress(30);
		sbContrast.setProgress(30);
		sbSaturation.setProgress(50);
		sbSharpen.setProgress(50);
		sbLomo.setProgress(0);
		img_resetBrightness.setAlpha(0.5f);
		img_resetContrast.setAlpha(0.5f);
		img_resetSaturation.setAlpha(0.5f);
		img_resetSharpness.setAlpha(0.5f);
		img_resetLomo.setAlpha(0.5f);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// With auto-save on, each pause writes bmp1 to a new file in the app folder.
		if (switch_automatic) {
			saveimage();
		}
		check = null;
	}

	/**
	 * The last picked image. A null value after a gallery pick finishes the activity.
	 */
	Bitmap check = null;

	/**
	 * Scales the current overlay overlayBmp to the photo's size and draws it over the photo, so overlayBmp
	 * must be set first. The result uses overlayBmp's config.
	 */
	private static Bitmap overlay(Bitmap photo) {
		// The overlay is scaled to the photo's exact size, so both draws cover the same area.
		// Example: a 600x400 overlay over a 4000x3000 photo becomes 4000x3000.
		Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlayBmp, photo.getWidth(), photo.getHeight(), true);
		Bitmap bmOverlay = Bitmap.createBitmap(scaledOverlay.getWidth(), scaledOverlay.getHeight(), scaledOverlay.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		// The photo is drawn first, so the overlay's opaque pixels cover it and its transparent
		// pixels let it show through.
		canvas.drawBitmap(photo, new Matrix(), null);
		canvas.drawBitmap(scaledOverlay, new Matrix(), null);
		return bmOverlay;
	}

	/**
	 * Decodes an asset image. It returns null when the asset cannot be opened or decoded.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String filePath) {
		AssetManager assetManager = context.getAssets();

		InputStream istr;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(filePath);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
		}

		return bitmap;
	}

	/**
	 * Offset added to seekBarGPU progress. Each filter choice in process() sets it.
	 */
	int min = 0;

	/**
	 * Multiplies every pixel's alpha by opacity / 255. A mutable bitmap is changed in place and
	 * returned; an immutable one is copied to ARGB_8888 first.
	 */
	private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
		Bitmap mutableBitmap = bitmap.isMutable()
				? bitmap
				: bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(mutableBitmap);
		// Only the low 8 bits are used, as the alpha byte. Example: 128 gives 0x80000000, so
		// DST_IN halves each pixel's alpha.
		int colour = (opacity & 0xFF) << 24;
		canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
		return mutableBitmap;
	}

}
