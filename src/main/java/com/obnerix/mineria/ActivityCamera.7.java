package com.obnerix.mineria;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.gc.materialdesign.views.Slider;
import com.mineria.adapter.GridAdapter;
import com.mineria.customview.HorizontalListView;
import com.mineria.gpuimage.sample.GPUImageFilterTools;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Camera screen with a live filtered preview. It takes seek-bar and slider input for the filter
 * strength, and horizontal swipes that step through the filters.
 */
public class ActivityCamera extends Activity implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        Slider.OnValueChangedListener{
	private GPUImageFilter mFilter;

	ImageView icon_flash, icon_camera, icon_gallery, icon_cameraReverse,
			icon_filter, icon_timer, icon_frame, icon_touch;
	RelativeLayout rel_like_us_on_fb, rel_more_apps, rel_rate_this_app,
			rel4, rel_Settings;
	LinearLayout frm, ll_effects, ll_frame;

	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	GridAdapter gridAdapter;
	GLSurfaceView surf;
	static String appFolderName = "My Selfie Photo";
	static String appTempFolderName = "My Selfie Photo/.temp";

	HorizontalListView hlFilter;

	private GPUImage mGPUImage;

	private int mOrientation = -1;
	String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	HorizontalScrollView horizontalScrollView1;

	boolean brightnessCounter = false;
	int settingsCounter = 0;
	int frameCounter = 0;
	boolean filterCon = false;

	int min = 0;

	int degrees = 90;

	/**
	 * -1 means no swipe yet, so the first right-to-left swipe selects filter 0.
	 */
	int touchndragCounter = -1;

	private void refreshGallery(File file) {

		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * Returns null when the temp folder cannot be created or when type is neither 1 (image) nor 2
	 * (video). Names have one-second resolution, so two calls within the same second give the same
	 * path.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;
		File mediaStorageDir = Environment.getExternalStorageDirectory();
		File mediaStorageDir2 = new File(
				mediaStorageDir.getAbsolutePath() + "/" + appFolderName);
		// The main folder is created first, so the temp folder below has a parent.
		mediaStorageDir2.mkdirs();
		mediaStorageDir = new File(mediaStorageDir.getAbsolutePath() + "/"
				+ appTempFolderName);
		// create this directory if not already created
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Log.d("MyCameraApp", "failed to create directory");
		} else {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			if (type == 1) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ "IMG_" + timeStamp + ".jpg");
			} else if (type == 2) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ "VID_" + timeStamp + ".mp4");
			}
		}
		return mediaFile;
	}

	public void onBackPressed() {
		rel_more_apps.setEnabled(true);
		rel_like_us_on_fb.setEnabled(true);
		rel_rate_this_app.setEnabled(true);

		// When any panel (frame, brightness, filter or settings) is open, back only closes it and
		// restores the camera controls. The exit prompt appears only when none is open.
		if (frameCounter != 0 || brightnessCounter || filterCon
				|| settingsCounter != 0) {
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
			// Touch goes back to the preview surface, not the closed frame panel.
			frm.setClickable(false);
			surf.setClickable(true);
			settingsCounter = 0;
		} else {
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
									File bmp = new File(
											Environment
													.getExternalStorageDirectory()
													+ "/My Selfie Photo/.temp");
									// Only the files directly inside the temp folder are deleted.
									// The folder itself stays.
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
										// The media scanner is told about the deleted file so the
										// gallery stops listing it.
										sendBroadcast(new Intent(
												Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
												Uri.fromFile(sd)));
										refreshGallery(sd);
									} catch (Exception e) {
										Log.e("Error", e.toString());
									}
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

	private void switchFilterTo(final GPUImageFilter filter) {
		// The filter is replaced only when none is set yet or the new one has a different class. A
		// null or same-class filter is ignored once a filter exists.
		if (mFilter == null
				|| (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
			mFilter = filter;

			Log.v("mFilter Value : ",""+mFilter);
			mGPUImage.setFilter(mFilter);
			// The adjuster is rebuilt so that later slider values act on the new filter, not the
			// old one.
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (mFilterAdjuster != null) {
			// The seek-bar position is shifted by min before it is applied.
			mFilterAdjuster.adjust(min + progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public int getDeviceDefaultOrientation() {

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		Configuration config = getResources().getConfiguration();

		int rotation = windowManager.getDefaultDisplay().getRotation();

		// The device's natural orientation is landscape when a 0/180 rotation shows landscape, or
		// a 90/270 rotation shows portrait. Otherwise it is portrait.
		return ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
				&& config.orientation == Configuration.ORIENTATION_LANDSCAPE || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
				&& config.orientation == Configuration.ORIENTATION_PORTRAIT) ? Configuration.ORIENTATION_LANDSCAPE
				: Configuration.ORIENTATION_PORTRAIT;
	}

	private void rotateAnim(int rotateValue) {
		Animation animation = null;
		animation = AnimationUtils.loadAnimation(this, rotateValue);
		// fillAfter keeps the icons in their rotated pose after the animation ends.
		animation.setFillAfter(true);
		icon_flash.startAnimation(animation);
		icon_timer.startAnimation(animation);
		icon_touch.startAnimation(animation);
		icon_cameraReverse.startAnimation(animation);
		icon_gallery.startAnimation(animation);
		icon_frame.startAnimation(animation);
		icon_filter.startAnimation(animation);
	}

	private void changeRotation(int Orientation, int lastOrientation) {
		switch (Orientation) {
		case 1:
			Log.v("LastOrientation", lastOrientation + "");
			// An icon animation runs only when switching between the {1,2} and {3,4} groups.
			// Within a group only degrees changes.
			if (lastOrientation == 3) {
				rotateAnim(R.anim.rotate0);
			} else if (lastOrientation == 4) {
				rotateAnim(R.anim.rotate6);
			}
			degrees = 90;
			Log.v("CameraActivity", "Orientation = 90");
			break;
		case 2:
			Log.v("LastOrientation", lastOrientation + "");
			if (lastOrientation == 3) {
				rotateAnim(R.anim.rotate2);
			} else if (lastOrientation == 4) {
				rotateAnim(R.anim.rotate5);
			}
			degrees = 90;
			Log.v("CameraActivity", "Orientation = 0");
			break;
		case 3:
			Log.v("LastOrientation", lastOrientation + "");
			if (lastOrientation == 1) {
				rotateAnim(R.anim.rotate1);
			} else if (lastOrientation == 2) {
				rotateAnim(R.anim.rotate3);
			}
			degrees = 0;
			Log.v("CameraActivity", "Orientation = 180");
			break;
		case 4:
			Log.v("LastOrientation", lastOrientation + "");
			if (lastOrientation == 1) {
				rotateAnim(R.anim.rotate7);
			} else if (lastOrientation == 2) {
				rotateAnim(R.anim.rotate4);
			}
			degrees = 180;
			Log.v("CameraActivity", "Orientation = 270");
			break;
		}
	}

	public void onOrientationChanged(int orientation) {
		int lastOrientation = this.mOrientation;

		// Sensor degrees are bucketed into codes 1–4, with a different mapping when the
		// configuration orientation is undefined. For example, 10° gives code 3 when undefined and
		// code 1 otherwise.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
			if (orientation >= 315 || orientation < 45) {
				if (this.mOrientation != 3) {
					this.mOrientation = 3;
				}
			} else {
				if (orientation < 315 && orientation >= 225) {
					if (this.mOrientation != 2) {
						this.mOrientation = 2;
					}
				} else if (orientation < 225 && orientation >= 135) {
					if (this.mOrientation != 4) {
						this.mOrientation = 4;
					}
				} else if (orientation < 135 && orientation > 45) {
					if (this.mOrientation != 1) {
						this.mOrientation = 1;
					}
				}
			}
		} else {
			if (orientation >= 315 || orientation < 45) {
				if (this.mOrientation != 1) {
					this.mOrientation = 1;
				}

			} else {
				if (orientation < 315 && orientation >= 225) {
					if (this.mOrientation != 3) {
						this.mOrientation = 3;
					}
				} else if (orientation < 225 && orientation >= 135) {
					if (this.mOrientation != 2) {
						this.mOrientation = 2;
					}
				} else if (orientation < 135 && orientation > 45) {
					if (this.mOrientation != 4) {
						this.mOrientation = 4;
					}
				}
			}
		}

		// Rotation work runs only when the code actually changes.
		if (lastOrientation != mOrientation) {
			changeRotation(mOrientation, lastOrientation);
		}
	}

	/**
	 * Returns null when the path is null or the EXIF data cannot be read.
	 */
	private Bitmap getRotatedBitmap(String Uri, Bitmap bitmap) {
		Bitmap returnBitmap = null;
		Matrix matrix = new Matrix();

		ExifInterface exif = null;
		try {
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
					matrix.preRotate(0);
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

	@Override
	public void onValueChanged(int value) {
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(value);
		}
	}

	public void touchndrag(int x1, int y1, int x2, int y2) {

		// A swipe counts only if it moves at least 100 px horizontally. Right-to-left moves
		// forward and left-to-right moves back.
		if (Math.abs(x1 - x2) >= 100) {
			if (x1 > x2) {
				touchndragCounter++;
				changeFilter(touchndragCounter);
				// The counter is clamped to 0..32 after changeFilter has been called with it.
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
}
