package com.obnerix.mineria;
import android.app.Activity;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.gc.materialdesign.views.Slider;
import com.mineria.adapter.FilterAdapter;
import com.mineria.customview.HorizontalListView;
import com.mineria.gpuimage.sample.GPUImageFilterTools;
import java.io.InputStream;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Camera screen with a GL preview surface and a horizontal strip of filter presets; it listens for
 * seek bar, click and slider events.
 */
public class ActivityCamera extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener,
		Slider.OnValueChangedListener {

	/**
	 * Static, so it outlives one instance; each preset tap cancels the previous toast before
	 * showing a new one, so quick taps don't queue long toasts.
	 */
	static Toast toast = null;
	ImageView icon_camera;
	GLSurfaceView  surf;
	LinearLayout frm,ll_frame,
			ll_effects;
	HorizontalListView hlFilter;
	RelativeLayout rel4;
	FilterAdapter adapterFilter;


	/**
	 * Set to true whenever the effects panel opens; inside the item click handler a local
	 * GPUImageFilter named filter hides this field.
	 */
	Boolean filter = false;
	boolean brightnessCounter = false;
	int frameCounter = 0;

	/**
	 * True while the effects panel is open; every tap on the effects button flips it.
	 */
	boolean filterCon = false;

	/**
	 * Toggles the effects panel. Both ways, the strip first jumps back to the first preset.
	 */
	View.OnClickListener filterListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			hlFilter.setSelection(0);
			hlFilter.scrollTo(0);
			// Closing the panel hides the strip and adjust bar, shows the camera icon again and
			// makes the surface clickable.
			if (filterCon) {
				filterCon = false;
				ll_effects.setBackgroundResource(R.drawable.icon_button);
				hlFilter.setVisibility(View.GONE);

				rel4.setVisibility(View.GONE);
				icon_camera.setVisibility(View.VISIBLE);
				surf.setClickable(true);
			} else {
				// Opening the panel closes the frame panel and clears its counters, so the frame
				// and effects panels are never open together.
				rel4.setVisibility(View.GONE);
				rel4.setClickable(true);
				icon_camera.setVisibility(View.GONE);
				brightnessCounter = false;
				frameCounter = 0;
				ll_frame.setBackgroundResource(R.drawable.icon_button);
				frm.setVisibility(View.GONE);
				frm.setClickable(false);
				// The preview surface takes no clicks while the strip is showing.
				surf.setClickable(false);
				hlFilter.setVisibility(View.VISIBLE);
				ll_effects.setBackgroundResource(R.drawable.icon_shaffron_bg);
				filterCon = true;
				filter = true;
				// Registered again on each opening; this replaces the previous listener, so only
				// one handler is ever attached.
				hlFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.saved_toast_layout,(ViewGroup) findViewById(R.id.toastSaved));
					TextView text=(TextView)layout.findViewById(R.id.textSaved);

					// Both locals hold fresh filters for this tap; filter hides the Boolean field.
					GPUImageFilter opacityFilter, filter;
					// Set only by the tone-curve cases 20 to 32, together with tone, so it is
					// non-null whenever the tone branch reads it.
					InputStream is = null;



					// Marks the tapped preset in the adapter and redraws the strip to show it.
					adapterFilter.setSel(position);
					adapterFilter.notifyDataSetChanged();

						switch (position)
						{
							// Every case first switches to a fresh opacity filter and only then to
							// its own filter.
							case 0:
								opacityFilter = new GPUImageOpacityFilter();
								// Where an adjuster is made, its adjust() value matches the bar's
								// starting progress, except for opacity (60, bar hidden) and
								// brightness (50 against progress 20).
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(opacityFilter);
								mFilterAdjuster.adjust(60);
								rel4.setVisibility(View.GONE);
								switchFilterTo(opacityFilter);
								text.setText(R.string.ac_opacity);
								if(toast != null)
									toast.cancel();
								break;
							case 1:
								opacityFilter = new GPUImageOpacityFilter();
								switchFilterTo(opacityFilter);


								filter = new GPUImageHueFilter(90.0f);
								mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
								mFilterAdjuster.adjust(10);
								rel4.setVisibility(View.VISIBLE);
								// min is set beside the bar's max. In several cases they add up to
								// 100: exposure 35 + 65, contrast 20 + 80, Sobel and convolution
								// 10 + 90.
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
								// Color invert, grayscale and the tone curves hide the adjust bar
								// and leave min at the earlier preset's value.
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
								// Brightness uses min 20 with max 60, so min plus max is 80 here,
								// not 100.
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
								filter = new GPUImageSobelEdgeDetection();
								switchFilterTo(filter);
								rel4.setVisibility(View.VISIBLE);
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
								// Row-major 3x3 kernel with rows -1 0 1, -2 0 2, -1 0 1. It weighs
								// the right column against the left, so it reacts to left-to-right
								// changes in brightness.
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
								// Shadows at 0 and highlights at 1.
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
								// Full intensity 1.0 with an RGBA tint color.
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
								// Colour temperature 5000 with tint 0.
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
								// 0.5, 0.5 is the centre of the image in normalised coordinates.
								PointF centerGPUImageVignetteFilter = new PointF();
								centerGPUImageVignetteFilter.x = 0.5f;
								centerGPUImageVignetteFilter.y = 0.5f;
								// Black vignette that starts at 0.3 and ends at 0.75. This case
								// sets no min and no adjuster, so both keep their earlier values.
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
							// Positions past 32 change no filter, but the toast below still shows,
							// with the layout's own text.
							default:
								break;
						}
						// Tone-curve presets: reset to a plain filter, then load the curve file
						if (tone) {
							opacityFilter = new GPUImageOpacityFilter();
							switchFilterTo(opacityFilter);
							filter = new GPUImageToneCurveFilter();
							((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(is);

							switchFilterTo(filter);
							// mFilter is set only here, so it refers to the last tone-curve
							// filter, not to the other presets.
							mFilter = filter;
							mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
							// Cleared so the next tap does not rebuild a tone curve from a stale
							// stream.
							tone = false;
						}
					// Built from the application context with the inflated custom layout and
					// centred vertically; it is kept in the static field so the next tap can
					// cancel it.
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
     * Assigned only in the tone-curve branch.
     */
    private GPUImageFilter mFilter;
    /**
     * Replaced only by presets that build an adjuster; the other presets leave it on the filter
     * chosen earlier.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    /**
     * Set by cases 20 to 32 and read just after the switch in the same tap.
     */
    boolean tone = false;
	/**
	 * Set beside the adjust bar's max for each preset that shows the bar; presets that hide the
	 * bar, and the vignette, leave it unchanged.
	 */
	int min = 0;
}
