package com.obnerix.mineria;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import com.gc.materialdesign.views.Slider;
import com.mineria.customview.Collage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;

// Camera screen: takes the shots for the chosen grid layout and merges them
// into a collage once enough shots have been taken.
public class ActivityCamera extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener, Slider.OnValueChangedListener {

	static String appFolderName = "My Selfie Photo";
	static String appTempFolderName = appFolderName + "/" + ".temp";
	private CameraLoader mCamera;
	
	
	boolean hasFlash = false;
	String picPath;
	private GPUImage mGPUImage;
	int noofgrids = 0;
	String image1, image2,image3,image4,image5,image6,image7,image8,image9,image10,image11,image12,
	image13,image14,image15,image16,image17,image18,image19,image20,image21,image22,image23,image24,image25;
	String filepathGrid1;
	int captureCounter = 0;
	 
	String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	
	boolean save_automatic = false;
	Boolean isFlashOn =false;
	int degrees = 90 ;
	int gridColor = -1;
	int gridSize = 0;
	private void takePicture() {
		
	
			Camera.Parameters params = mCamera.mCameraInstance.getParameters();
			params.setPictureSize(640, 480);
			params.set("rotation", degrees);
			if (hasFlash) {
				if (mCamera.mCurrentCameraId==0) {
					if (isFlashOn) {
						params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					} else {
						params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					}
				}

			}
			mCamera.mCameraInstance.setParameters(params);
			mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {

				@Override
				public void onPictureTaken(byte[] data, Camera camera) {

					FileOutputStream outStream[] = new FileOutputStream[25];

					File sdCard = Environment.getExternalStorageDirectory();
					File dir = new File(sdCard.getAbsolutePath() + "/"
							+ appFolderName);
					
					dir.mkdirs();

					File dirtemp = new File(sdCard.getAbsolutePath() + "/"
							+ appTempFolderName);
					
					dir.mkdirs();

					// Write the raw picture data to a new media file
					File pictureFile = getOutputMediaFile(1);
					Log.v("PicPath", pictureFile.getAbsolutePath().toString());
					if (pictureFile == null) {
						Log.d("ASDF",
								"Error creating media file, check storage permissions");

					} else {
						try {
							String fileName[] = new String[25];

							String imageName[] = { "1.jpg", "2.jpg","3.jpg","4.jpg","5.jpg","6.jpg","7.jpg","8.jpg","9.jpg","10.jpg",
									"11.jpg", "12.jpg","13.jpg","14.jpg","15.jpg","16.jpg","17.jpg","18.jpg","19.jpg","20.jpg",
									"21.jpg","22.jpg","23.jpg","24.jpg","25.jpg"};

							File outFile[] = new File[25];
							FileOutputStream fos = new FileOutputStream(
									pictureFile);
							fos.write(data);
							final int i = captureCounter;
							fileName[i] = imageName[i];
							outFile[i] = new File(dir, fileName[i]);

							outStream[i] = new FileOutputStream(outFile[i]);
							outStream[i].write(data[0]);

							FileOutputStream fileOutputStream = new FileOutputStream(
									pictureFile);
							fileOutputStream.write(data);
							fileOutputStream.close();

							picPath = outFile[i].getAbsolutePath();
							captureCounter++;
							onWindowFocusChanged(true);

							waits();
							fos.close();
						} 
						catch (FileNotFoundException e) {
							Log.d("ASDF",
									"File not found: " + e.getMessage());
							
						} 
						catch (IOException e) {
							Log.d("ASDF", "Error accessing file: "
									+ e.getMessage());
						}

					}
					
					
					Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
					Bitmap bmp1 = getRotatedBitmap(pictureFile.getAbsolutePath(), bitmap);
					
					 final GLSurfaceView view = (GLSurfaceView) findViewById(R.id.surfaceView);
					
					
					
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
					 
					

			mGPUImage.saveToPictures(bmp1, appTempFolderName,
							filepathGrid1,
							new GPUImage.OnPictureSavedListener() {
								@Override
 								public void onPictureSaved(Uri uri) {
									
									// Remove the raw copy of the picture
									pictureFile.delete();
									refreshGallery(pictureFile);
									camera.startPreview();
									
									view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

								}
							});
					
					
					
					try {
						// Single shot (grid 0 or 1)

						if ((captureCounter == 1)
								&& ((noofgrids == 0) || (noofgrids == 1))) {

							class saveimage extends
									AsyncTask<Void, Void, Void> {

								File sdCard = Environment
										.getExternalStorageDirectory();
								String fileName;
								String path = "/storage/sdcard0/"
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

									captureCounter = 0;
									Bitmap b1 = BitmapFactory
											.decodeFile(path + image1);
									
									fileName = "IMG_" + timeStamp + ".jpg";

									File sdCard1 = Environment
											.getExternalStorageDirectory();
									
								
									
									File dir1;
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
									

									file = new File(dir1, timeStamp + ".PNG");

									 
									try {
										FileOutputStream fOut = new FileOutputStream(
												file);

										Bitmap b = Collage.mergeBitmap(b1,
												gridColor, gridSize);

										b.compress(Bitmap.CompressFormat.PNG,
												85, fOut);
										fOut.flush();
										fOut.close();

										deleteFile(path + image1);
										
										refreshGallery(file);
									} catch (Exception e) {
										
									}

									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									super.onPostExecute(result);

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

												Log.v("Final test2", picPath);
												intent.putExtra("KEY", "CAP");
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
								String path = "/storage/sdcard0/"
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
								String path = "/storage/sdcard0/"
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

									Log.v("Final test2", picPath);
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
								String path = "/storage/sdcard0/"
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

									Log.v("Final test2", picPath);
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
								String path = "/storage/sdcard0/"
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

									Log.v("Final test2", picPath);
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
								String path = "/storage/sdcard0/"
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

									Log.v("Final test2", picPath);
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
								String path = "/storage/sdcard0/"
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

									Log.v("Final test2", picPath);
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
								String path = "/storage/sdcard0/"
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

									Log.v("Final test2", picPath);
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
								String path = "/storage/sdcard0/"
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

									Log.v("Final test2", picPath);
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
								String path = "/storage/sdcard0/"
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

									Log.v("Final test2", picPath);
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
								String path = "/storage/sdcard0/"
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

									Log.v("Final test2", picPath);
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
								String path = "/storage/sdcard0/"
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

									Log.v("Final test2", picPath);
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
						Log.v("Error      ", e.toString());
					}
					
					 
					
				}
			});
	  
		
		

	}
	
}
