package com.obnerix.mineria;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.arthisoftlib.filters.AndroidUtils;
import com.gc.materialdesign.views.Slider;
import com.mineria.adapter.GridAdapter;
import com.mineria.customview.HorizontalListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

public class ActivityCamera extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, Slider.OnValueChangedListener
{
	int height,width,currX,currY;
	ImageView img1,img2;
	Stack<PointF> pointFs;
	static Toast toast=null;
	HorizontalListView hlFilter,hlFrame;
	SharedPreferences.Editor sharedPreferencesEditor;
	int[] pxls,pxlsOrig;
	int colorToMatch;
	 DisplayImageOptions options;
	 Bitmap spbitmap;
	 boolean[] updPxl;
	 RelativeLayout rel_like_us_on_fb,rel_more_apps,rel_rate_this_app,rel5;
	 
	 ImageView icon_cameraReverse,icon_flash;
	 LinearLayout ll_cameraSwitch,ll_flash,ll_gallery;
	 Bitmap originalbmp;
	 int noofgrids=0;
	 MyApp myApp;
	 ImageView icon_camera;
	 
	 private OrientationEventListener mOrientationEventListener; 
	 private int mOrientation=-1;
	 
	 GridAdapter gridAdapter;
	
	 private CameraLoader mCamera;
	 
	 int captureCounter =0;
	 
	 boolean capture_on_volume_key=false;
	 
	 boolean save_automatic=false;
	 
	 int timerCounter=0;
	 
	 boolean switchCamera=false;
	 
	 GLSurfaceView surf;
	 
	 
	 Boolean isFlashOn=false;
	 
	 boolean gridFlag;
	 String []basiclist;
	 private void gridAdapter() {

			hlFrame = (HorizontalListView) findViewById(R.id.hlFrame);
			
			AssetManager assets = getAssets();
			try {
				// If the listing throws, the exception is only logged, basiclist stays null, and
				// that null is passed to the adapter.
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
					
					gridAdapter.setSel(position);
					gridAdapter.notifyDataSetChanged();
					// Switching grids restarts the cell sequence, because the shading chosen in
					// onWindowFocusChanged depends on captureCounter.
					captureCounter=0;
					switch (position) {
					case 0:
						noofgrids=1;
						img2.setImageBitmap(null);
						break;
					default:
						// Position 0 means a single frame with no overlay. Otherwise noofgrids is
						// position + 1, and it selects both the asset drawn over the preview and
						// the shading layout in onWindowFocusChanged.
						noofgrids=position+1;
				        originalbmp = ImageLoader.getInstance().loadImageSync("assets://grid/"+basiclist[position], options);
						img2.setImageBitmap(originalbmp);
						
					}
					// Redraws the shading for the new grid before the picker is dismissed.
					onWindowFocusChanged(true);
					ActivityCamera.this.onBackPressed();
				}
			});
	}
	 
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
		  final View layout = inflater
				  .inflate(
						  R.layout.saved_toast_layout,
						  (ViewGroup) findViewById(R.id.toastSaved));
		  final TextView text = (TextView) layout.findViewById(R.id.textSaved);
		  new CountDownTimer(sleep, 1000) {
			  @Override
			  public void onTick(long millisUntilFinished) {
				  // toast is static and shared, so each tick cancels the previous countdown toast
				  // before it shows the next one.
				  if (toast!=null) {
					  toast.cancel();
				  }

				  // Integer division truncates, so 3999 ms left shows as 3.
				  text.setText(" "+millisUntilFinished / 1000 +" ");
				  toast = new Toast(
						  getApplicationContext());
				  toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
				  toast.setDuration(1000);
				  toast.setView(layout);
				  toast.show();
				}

			  public void onFinish() {
				  toast.cancel();
				   click();
				   
			  }
		  }.start();
		  toast = new Toast(
				  getApplicationContext());
		  toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
		  toast.setDuration(1000);
		  toast.setView(layout);
		  toast.show();
	  }
}
	private void timer1(int sleep) {
		new CountDownTimer(sleep, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				   
			  }
			  public void onFinish() {
				   click();
			  }
				  }.start();
}

	public void click() {
		if (spbitmap==null) {
			if (noofgrids>=2) {
				// spbitmap is created once, sized to the grid bitmap, and only when a multi-cell
				// grid is chosen. onResume sets it back to null so the next grid gets a bitmap of
				// its own size.
				spbitmap = Bitmap.createBitmap(originalbmp.getWidth(), originalbmp.getHeight(),Bitmap.Config.ARGB_8888);
			}
		}
		
		
		// Continuous-picture focus already keeps the lens focused, so the shot is taken at once.
		// Other modes wait for autoFocus, and the picture is taken even when success is false.
		if (mCamera.mCameraInstance.getParameters().getFocusMode().equals(
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			
			if (noofgrids>=2) {
				int width=originalbmp.getWidth();
				
				pxls = new int[width*originalbmp.getHeight()];
				
				if (pxlsOrig==null) {
					// pxlsOrig caches the grid's pixels once per resume, and pxls points at that
					// same array, so SelectPXL's edits land in pxlsOrig, which is what setPixels
					// writes into spbitmap below. The new int[] just above is replaced on both
					// paths.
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
		} else {
			mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						
						
						if (noofgrids>=2) {
							int width=originalbmp.getWidth();
							pxls = new int[width*originalbmp.getHeight()];
							
							// Same pixel caching as the continuous-focus path: pxls and pxlsOrig
							// end up as one shared array, so edits made through pxls are what get
							// written to spbitmap.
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
						
						Log.v("Image is saved", "Yeah");
					}
				});
			
		}
	}
	
	 int waitsecs=0;
	 
	 
	 
    @Override
	protected void onResume() {
		super.onResume();
		hlFilter.setSelection(0);
		hlFilter.scrollTo(0);
		hlFilter.scrollTo(0, 0);
		
		rel_more_apps.setEnabled(true);
		rel_like_us_on_fb.setEnabled(true);
		rel_rate_this_app.setEnabled(true);
		 // The temporary 1.jpg is removed on every resume and pause, and the gallery is refreshed
		 // so it no longer lists the file.
		 File dir1 = new File(Environment.getExternalStorageDirectory()+"/My Selfie Photo");
		 File file = new File(dir1+"/1.jpg");
	     file.delete();	    	        		    
		 refreshGallery(file);
	     surf.setEnabled(true);
	     capture_on_volume_key=true;
	       icon_camera.setEnabled(true);
	     // Resuming always returns to the single-frame mode and clears the cached grid pixels, so
	     // click() rebuilds them from the next selected grid.
	     noofgrids=1;
	     captureCounter=0;
	     spbitmap=null;
	     pxls=null;
	     pxlsOrig=null;
	     pointFs=null;
	     currX=0;
	     currY=0;
	     img2.setImageBitmap(null);
	     loadAd();
	     ll_gallery.setBackgroundResource(R.drawable.icon_button);
         mCamera.onResume();
         // The listener is built once and reused on later resumes. It is enabled only when the
         // sensor can report orientation.
         if (mOrientationEventListener==null) {
                 mOrientationEventListener=new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                	  // mOrientation starts at -1, so the first reading always differs and calls
                	  // changeRotation.
                	  int lastOrientation=mOrientation;
                       
             // ORIENTATION_UNKNOWN (-1) passes orientation < 45, so a device lying flat counts as
             // portrait (1). The buckets are 315–44 → 1, 225–314 → 3, 135–224 → 2 and 45–134 → 4.
             if (orientation>=315||orientation<45) 
             {
                       //portrait
                       if (mOrientation!=1) {
                               mOrientation=1;
                       }
             }else if (orientation<315&&orientation>=225)
             {
                               if (mOrientation!=3) {
                                       mOrientation=3;
                               }
             }else if (orientation<225&&orientation>=135)
             {
                               if (mOrientation!=2) {
                                       mOrientation=2;
                               }
             }else
                               if (mOrientation!=4) {
                                       mOrientation=4;
                               }

             if (lastOrientation!=mOrientation) {
                       changeRotation(mOrientation, lastOrientation);
             }
                }
        };
         }
         if (mOrientationEventListener.canDetectOrientation()) {
                 mOrientationEventListener.enable();
         }
	}
    
    @Override
    protected void onPause() {
    	// The camera is paused before super.onPause() runs.
    	mCamera.onPause();
    	super.onPause();
    	sharedPreferencesEditor.putBoolean("save_automatic", save_automatic);
    	File dir1 = new File(Environment.getExternalStorageDirectory()+"/My Selfie Photo");
		 File file = new File(dir1+"/1.jpg");
	     file.delete();	    	        		    
		 refreshGallery(file); 
        
      }
    @Override
    public void onClick(View v) {
    	
    	switch (v.getId()) {
		case R.id.imgCapture:
			
			Log.v("Image is saved", "Yeah");
			if (mCamera.mCameraInstance.getParameters().getFocusMode().equals(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				
				
				
				takePicture();
				
				Log.v("Image is saved", "Yeah");
			} else {
				
				
				
				mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
					
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
					
						
						takePicture();
						Log.v("Image is saved", "Yeah");
					}
				});
				
			}
			break;
			
		case R.id.ll_Effects:
			rel5.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_cameraSwitch:
			ll_cameraSwitch=(LinearLayout)findViewById(R.id.ll_cameraSwitch);
			// The toggle works in two steps. Moving to the other camera enables flash. Moving back
			// forces flash off, disables it and dims its icon to half alpha. The icons are updated
			// before mCamera.switchCamera() runs.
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
			
			mCamera.switchCamera();
			
			
			break;
		default:
			break;
		}
    }
   
    
    public void waits() {
	       // waitsecs 1 or 2 delays the shot by 2 or 3 seconds and blocks the capture inputs.
	       // Nothing in this method turns them back on in those branches. Any other value
	       // re-enables them after 2 seconds.
	       if (waitsecs==1)
	       {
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

	   
	void surfListener() {
		surf.setEnabled(false);
		if (toast!=null) {
			toast.cancel();
		}
		
       // timerCounter 0–4 maps to no delay or 4, 6, 8 or 11 seconds. Any other value takes no
       // picture and leaves surf disabled.
       if (timerCounter==0) {click();}
       else if (timerCounter==1) {timer(4000);}
       else if (timerCounter==2) {timer(6000);}
       else if (timerCounter==3) {timer(8000);}
       else if (timerCounter==4) {timer(11000);}
	}
	 @Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			// img1 must already be laid out. Bitmap.createBitmap rejects a width or height of 0.
			height=img1.getHeight();
	    	width=img1.getWidth();
	    	
	    	
	    	if (gridFlag) {
	    		Bitmap bmp = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		    	Canvas c = new Canvas(bmp);
		        img1.draw(c);
		    	Paint p = new Paint();
				p.setColor(Color.WHITE);
				p.setStrokeWidth(1);
				
				// Guide lines sit at 1/3 and 7/10 of each side. For example, width 1080 gives x =
				// 360 and 540 + 216 = 756.
				c.drawLine(width/3,1,width/3, height, p);
				c.drawLine((width/2)+(width/5), 1, (width/2)+(width/5), height, p);
				c.drawLine(1, height/3, width, height/3, p);
				c.drawLine(1, (height/2)+(height/5), width, (height/2)+(height/5), p);
				
				
				
			       
				img1.setImageBitmap(bmp);
	    	}
	    	
	    	
	    	// Shades the preview outside the area of the current grid cell
		    if (noofgrids==1 || noofgrids==2 || noofgrids==4 ||noofgrids==9 || noofgrids==13  ||noofgrids==16 || noofgrids==18 ||noofgrids== 23 || noofgrids==25 ||noofgrids==30 ){
		    	Bitmap bmp = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		    	Canvas c = new Canvas(bmp);
		        img1.draw(c);
		    	// CLEAR wipes the view content copied just above, so img1 shows only the shading
		    	// bands drawn here, not any earlier guide lines.
		    	c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		    	Paint p = new Paint();
				p.setColor(Color.parseColor("#99000000"));
				p.setStrokeWidth(1);
				
			       
				// Later draws go into the same bmp, so the blocks below call setImageBitmap again
				// after drawing.
				img1.setImageBitmap(bmp);
					   
					   if ((noofgrids==9 || noofgrids==18) && captureCounter==3) {
						   c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						   Paint p1 = new Paint();
						   p1.setColor(Color.parseColor("#99000000"));
						   p1.setStrokeWidth(1);
						   c.drawRect(0, 0, width,height/4,p1);
						   c.drawRect(0,(height/2)+(height/4), width, height, p1);
							img1.setImageBitmap(bmp);
						   }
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
				
				// The bands cover the top sixth and the bottom sixth. With height 1920 that is
				// 0–320 and 1600–1920, which leaves the middle 320–1600 unshaded.
				c.drawRect(0,0, width, (height/6), p);
				c.drawRect(0, (height/2)+(height/3), width, height, p);
				img1.setImageBitmap(bmp);
				
				if ((noofgrids==44 && captureCounter==12) || (noofgrids==36 && captureCounter==5) || (noofgrids==35 && captureCounter==3) 
						|| (noofgrids==14 && captureCounter==1) || (noofgrids==17 && captureCounter==1) ) {
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					img1.setImageBitmap(bmp);
				}
				
				
				   
				   if ((noofgrids==32 && captureCounter==4) || (noofgrids==11 && captureCounter==2) || ((noofgrids==17 || noofgrids==21) 
						   && captureCounter==3)   ) {
							   c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
							   Paint p1 = new Paint();
							   p1.setColor(Color.parseColor("#99000000"));
							   p1.setStrokeWidth(1);
							   // The quarter variant: with height 1920 it shades 0–480 and
							   // 1440–1920, leaving the middle half clear.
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
				
		    	// With height 1920 this shades 0–640 and from 960 + 384 = 1344 to the bottom,
		    	// leaving a band of 704 px.
		    	c.drawRect(0,0, width, (height/3), p);
				c.drawRect(0, (height/2)+(height/5), width, height, p);
				img1.setImageBitmap(bmp);
				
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
				
				if (noofgrids==15  && captureCounter==1  ) {
					// For this grid and counter the overlay is cleared completely, so the whole
					// preview is unshaded.
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				
				img1.setImageBitmap(bmp);
				}
				
				
				if (noofgrids==20  && captureCounter==1  ) {
					
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					Paint p1 = new Paint();
					p1.setColor(Color.parseColor("#99000000"));
					p1.setStrokeWidth(1);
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
				
				// Vertical bands cover the left third and the right third. With width 1080 that is
				// 0–360 and 720–1080.
				c.drawRect(0,0, width/3, height, p);
				c.drawRect(width/2+(width/6), 0, width , height, p);
				
				img1.setImageBitmap(bmp);
				if (noofgrids==19  && captureCounter==1  ) {
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					Paint p1 = new Paint();
					p1.setColor(Color.parseColor("#99000000"));
					p1.setStrokeWidth(1);
					
					c.drawRect(0, 0, width,height/4,p1);
					
					c.drawRect(0,(height/2)+(height/4), width, height, p1);
				
				
				}
				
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
			   
			   
			

			
		    Log.v("Height, Width", height+","+width);
        
		}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// myApp.destroy() runs after super.onDestroy().
    	myApp.destroy();
    }
}
