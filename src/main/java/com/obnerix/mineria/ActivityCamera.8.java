package com.obnerix.mineria;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.gc.materialdesign.views.Slider;
import com.mineria.adapter.FilterAdapter;
import com.mineria.gpuimage.sample.GPUImageFilterTools.FilterAdjuster;
import java.io.InputStream;
import java.util.Stack;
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
 * Camera screen that swaps GPUImage filters by index and reacts to seek bar, slider and click
 * events.
 */
public class ActivityCamera extends Activity implements SeekBar.OnSeekBarChangeListener,
		View.OnClickListener, Slider.OnValueChangedListener {

	private GPUImageFilter mFilter;
/**
 * Static, so it outlives any one activity instance; each filter change cancels the toast left by
 * the previous change before showing a new one.
 */
static Toast toast=null;
	private FilterAdjuster mFilterAdjuster;
	LinearLayout rel_12345;

	Boolean filter=false;
	
	/**
	 * Indexes 0 to 19 select filters built in code, and 20 to 32 load a tone curve from a raw
	 * resource. The index is clamped to 0..32 only while filterCon is true. Otherwise an
	 * out-of-range index matches no case, so the filter stays as it was, yet a toast can still
	 * appear with the layout's default text.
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
			// Each adjustable case sets min together with the sbAdjust maximum. The tone-curve
			// cases 20 to 32 leave both as the previous filter set them.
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
			GPUImageSobelEdgeDetection eFilter1 = new GPUImageSobelEdgeDetection();
			switchFilterTo(eFilter1);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_sobel_edge_detection);
			min = 10;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(90);
			if (toast != null)
				toast.cancel();
			break;
			case 10:
			GPUImage3x3ConvolutionFilter eFilter2 = new GPUImage3x3ConvolutionFilter();
			// The left column -1,-2,-1 and the right column 1,2,1 sum to zero. A flat region
			// therefore gives 0, and only changes along x survive.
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
			min = 35;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(65);
			if (toast != null)
				toast.cancel();
			break;
		case 14:
			GPUImageHighlightShadowFilter hightlight = new GPUImageHighlightShadowFilter();
			mFilterAdjuster = new FilterAdjuster(hightlight);
			mFilterAdjuster.adjust(100);
			switchFilterTo(hightlight);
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
			// 0.5, 0.5 is the image centre in normalised coordinates.
			PointF centerPoint = new PointF();
			centerPoint.x = 0.5f;
			centerPoint.y = 0.5f;
			GPUImageVignetteFilter vignette = new GPUImageVignetteFilter(
					centerPoint, new float[] { 0.0f, 0.0f, 0.0f }, 0.3f, 0.75f);
			switchFilterTo(vignette);
			if (filterCon == true)
				rel4.setVisibility(View.VISIBLE);
			text.setText(R.string.ac_vignette);
			min = 0;
			((SeekBar) findViewById(R.id.sbAdjust)).setMax(75);
			if (toast != null)
				toast.cancel();
			break;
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

		// The opacity filter is installed first and then replaced by the curve filter. The curve
		// filter also becomes mFilter and gets a fresh adjuster.
		if (tone == true) {
			GPUImageOpacityFilter dummy1 = new GPUImageOpacityFilter();
			switchFilterTo(dummy1);
			GPUImageToneCurveFilter toneFilter = new GPUImageToneCurveFilter();
			toneFilter.setFromCurveFileInputStream(in);
			switchFilterTo(toneFilter);
			mFilter = toneFilter;
			mFilterAdjuster = new FilterAdjuster(mFilter);
			// Reset so that a later call with an index below 20 does not build a curve from its
			// own null stream.
			tone = false;
		}
		// touchndragCounter starts at -1, so no toast is shown until it is moved into 0..32.
		if (touchndragCounter >= 0 && touchndragCounter <= 32) {
			toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
		}
	}

	/**
	 * While false, changeFilter neither clamps the index nor touches adapterFilter or rel4, so
	 * those may still be unset.
	 */
	boolean filterCon=false;
	
	@Override
	    public boolean dispatchKeyEvent(KeyEvent event)
	    {
	        // ret stays true for both volume keys. They are always consumed here and never reach
	        // the system volume handling, even when capture is not armed.
	        boolean ret = true;
	        int action = event.getAction();
	        int keyCode = event.getKeyCode();
	            switch(keyCode){
	            case KeyEvent.KEYCODE_VOLUME_UP:
	                if(action == KeyEvent.ACTION_DOWN && capture_on_volume_key && switch_vol==true){
	                // Disarm before click() so that repeated ACTION_DOWN events from a held key
	                // take one capture only, until the flag is set again.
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
	
	
	boolean switch_vol=false;
	
	
	
	FilterAdapter adapterFilter;
	boolean tone = false;
	boolean capture_on_volume_key=false;
	MyApp myApp;
	/**
	 * If an ad is already loaded it goes into rel_12345 at once; otherwise a load is started.
	 */
	void loadAd(){
		if (!myApp.isAdLoaded){
			myApp.loadAd();
		}
		else{
			myApp.setAdToLayout(rel_12345);
		}
		// The listener is registered in both branches, so a later load also lands in rel_12345.
		myApp.setOnAdLoadedListener(new MyApp.AdLoadedListener() {
			
			@Override
			public void onAdLoaded(boolean isAdLoaded) {
				myApp.setAdToLayout(rel_12345);
			}
		});
	}
	
	RelativeLayout rel4;
	
	
	
	/**
	 * Flood fill. It finds the first pixel of pxls equal to colorToMatch, scanning row-major with
	 * width mw. It then paints that pixel's 4-connected region into pxlsOrig. mw must be positive,
	 * or pxls.length / mw throws ArithmeticException. The row count is pxls.length / mw, so a
	 * trailing partial row is never visited. pxlsOrig and updPxl are indexed like pxls. An
	 * explicit Stack is used instead of recursion, so a large region cannot overflow the call
	 * stack.
	 */
	void SelectPXL(int mw){
		
		// A fresh stack is made on every call, but updPxl is not cleared here. Pixels marked by an
		// earlier call are skipped by the fill.
		pointFs = new Stack<PointF>();

		// Scan from the top-left pixel until the first pixel of the target color is found.
		pointFs.push(new PointF(0, 0));
		boolean find = true;
		while (pointFs.size() > 0 ){
			 currX = (int)pointFs.peek().x;
			 currY = (int)pointFs.peek().y;

			 // Drop points outside the image.
			if (currX < 0 || currX > mw ||
			    currY < 0 || currY >= pxls.length / mw){
				pointFs.pop();
				continue;
			}
			if (find) {
				 color = pxls[currY * mw + currX % mw];

				if (color == colorToMatch) {
					find = false;
					Log.e(getClass().getSimpleName(), "Fnd X: " + currX + " Y: " + currY );
					// The point is not popped, so the fill phase below processes this same pixel
					// next.
					continue;
				}
				else {
					pointFs.clear();
					// Advance one pixel and wrap to the next row. With mw = 4, (3,0) is followed
					// by (0,1). If nothing matches, the scan reaches row pxls.length / mw, that
					// point is dropped, and the method returns with nothing painted.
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
			updPxl[currY * mw + currX % mw] = true;

			 color = pxls[currY * mw + currX % mw];
								// If the pixel has the target color we need to update it.
			if (color == colorToMatch){
				pointFs.pop();
				pxlsOrig[currY * mw + currX % mw] = Color.parseColor("#EB3532");
				// Queue all four neighbours to be processed.
				pointFs.push(new PointF(currX - 1, currY));
				pointFs.push(new PointF(currX + 1, currY));
				pointFs.push(new PointF(currX, currY - 1));
				pointFs.push(new PointF(currX, currY + 1));

			} else{
				// Border pixels keep their source colour. The point is not popped here; the next
				// pass finds it marked in updPxl and pops it.
				pxlsOrig[currY * mw + currX % mw] = color;
			}
		}
		
	}
	
	
	
	
	/**
	 * -1 means no filter toast is shown. changeFilter shows one only while this is within 0..32.
	 */
	int touchndragCounter = -1;
	int min = 0;
	int currX,currY,color;
	Stack<PointF> pointFs;
	int[] pxls,pxlsOrig;
	boolean[] updPxl;
	int colorToMatch;

	
	
}
