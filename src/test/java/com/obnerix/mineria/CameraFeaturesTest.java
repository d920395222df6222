/*
 * Drives the camera screen feature by feature through the helpers and fields inherited from
 * CameraScreen. Each test starts or readies the screen, presses a control, and checks what
 * results: visible views, stored preferences, camera parameters, toasts, or the editor intent and
 * the collage it opens. Timed features are checked at fixed offsets from the tap, just before and
 * just after the moment they should fire.
 */
package com.obnerix.mineria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.obnerix.mineria.host.ShadowHostCamera;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The camera screen's features, each from its button to what the user sees or gets. */
@RunWith(RobolectricTestRunner.class)
public class CameraFeaturesTest extends CameraScreen {

    /**
     * The settings switches that are tapped on and then expected to be checked again after a
     * restart.
     */
    private static final int[] SWITCHES = {R.id.switch_auto_focus, R.id.switchFaceDet, R.id.switchChangeF,
        R.id.switch_capture_on_volume_key, R.id.switch_save_automatic};

    @Test
    public void startShowsPreviewToolbarRestoredSettingsAndSplash() throws Exception {
        // Stored before start so the test can see that the switch is restored from preferences.
        prefs().edit().putBoolean("change_filter", true).commit();
        start();
        // The screen opens camera 1 first; the camera-switch test moves to 0 and back.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertNotNull(device());
        for (int id : new int[] {R.id.surfaceView, R.id.ll_Effects, R.id.ll_Frame, R.id.ll_Timer, R.id.ll_Gallery,
            R.id.ll_Settings, R.id.imgCapture}) {
            assertTrue(v(id).isShown());
        }
        for (int id : new int[] {R.id.rel_settings, R.id.hlFilter, R.id.frm, R.id.rel4}) {
            assertFalse(v(id).isShown());
        }
        assertTrue(checked(R.id.switchChangeF));
        assertFalse(checked(R.id.switchTouch) || checked(R.id.switchFaceDet));
        assertEquals(1, ((LinearLayout) v(R.id.rel12345)).getChildCount());
        assertTrue(v(R.id.rel_splash).isShown());
        // Tapping the splash stores VersionCode 1, which is why the splash stays hidden after the
        // restart in the settings test.
        tap(R.id.rel_splash);
        assertFalse(v(R.id.rel_splash).isShown());
        assertEquals(1, prefs().getInt("VersionCode", 0));
    }

    @Test
    public void singleShotOpensEditorWithSavedCollage() throws Exception {
        ready();
        tap(R.id.imgCapture);
        assertTrue(shotTaken());
        Intent editor = opened();
        // A single shot opens the editor with auto-save off and a picture path inside the .temp
        // folder. The shot is also written as 1.jpg.
        assertFalse(editor.getBooleanExtra("AUTO_SAVE", true));
        assertEquals(ext("My Selfie Photo/.temp"), new File(editor.getStringExtra("PicturePath")).getParentFile());
        Bitmap picture = collage(editor);
        assertEquals(64, picture.getWidth());
        assertEquals(48, picture.getHeight());
        near(Color.RED, picture.getPixel(32, 24));
        Bitmap shot = BitmapFactory.decodeFile(ext("My Selfie Photo/1.jpg").getPath());
        assertEquals(64, shot.getWidth());
        assertEquals(48, shot.getHeight());
        near(Color.RED, shot.getPixel(32, 24));
    }

    @Test
    public void timerCyclesAndCountsDownBeforeTheShot() throws Exception {
        ready();
        // Six taps go through 3, 5, 7 and 10 seconds, then off, and end back on 3 seconds for the
        // countdown below.
        for (int label : new int[] {R.string.ac_3, R.string.ac_5, R.string.ac_7, R.string.ac_10,
            R.string.ac_timer_is_off, R.string.ac_3}) {
            tap(R.id.ll_Timer);
            assertEquals(camera.getString(label), toast());
        }
        long tapped = SystemClock.uptimeMillis();
        tap(R.id.imgCapture);
        // The 3-second countdown shows 3 at once and reaches 0 by 3.9 s without shooting; the shot
        // follows by 4.1 s.
        assertEquals("3", toast());
        at(tapped, 3900);
        assertEquals("0", toast());
        assertFalse(shotTaken());
        at(tapped, 4100);
        assertTrue(shotTaken());
        collage(opened());
    }
    @Test
    public void filterPresetsShowNameAndAdjustBarAndSwipeStepsThem() throws Exception {
        ready();
        tap(R.id.ll_Effects);
        assertTrue(v(R.id.hlFilter).isShown());
        pick(R.id.hlFilter, 1);
        assertEquals("Hue", toast());
        assertTrue(v(R.id.rel4).isShown());
        ((SeekBar) v(R.id.sbAdjust)).setProgress(50);
        assertEquals(180f, (float) ReflectionHelpers.getField(filter(), "hue"), 0.01f);
        pick(R.id.hlFilter, 20);
        assertEquals("Angel", toast());
        // The Angel tone-curve preset has no adjust bar, so the bar is hidden.
        assertFalse(v(R.id.rel4).isShown());
        assertTrue(filter() instanceof GPUImageToneCurveFilter);
        settings(R.id.switchChangeF);
        // With filter swiping on, two leftward swipes give Opacity and then Hue, and a rightward
        // swipe returns to Opacity.
        swipe(300, 60);
        assertEquals("Opacity", toast());
        assertTrue(filter() instanceof GPUImageOpacityFilter);
        swipe(300, 60);
        assertEquals("Hue", toast());
        assertTrue(filter() instanceof GPUImageHueFilter);
        swipe(60, 300);
        assertEquals("Opacity", toast());
    }

    @Test
    public void gridShotsMarkCellsThenOpenCollageWithChosenBorder() throws Exception {
        ready();
        // Blue border and bold size, then a two-cell grid; choosing the grid closes the frame
        // panel.
        settings(R.id.tvBlue, R.id.tvBold);
        pickGrid(2);
        assertFalse(v(R.id.frm).isShown());
        assertEquals(0, marked()[0]);
        // In grid mode a tap only marks a cell. The shot cell is shaded 0x99000000 and the open
        // cell stays clear, until both cells are filled.
        tap(R.id.imgCapture);
        assertTrue(marked()[0] > 0);
        assertEquals(0, marked()[1]);
        Bitmap shade = picture(v(R.id.imageView1));
        assertEquals(0x99000000, shade.getPixel(10, 10));
        assertEquals(0, shade.getPixel(10, shade.getHeight() / 2));
        assertFalse(shotTaken());
        after(2000);
        tap(R.id.imgCapture);
        assertTrue(marked()[1] > 0);
        Bitmap merged = collage(opened());
        // Two 64-wide cells stacked give 64x128. The red shot is at the top cell's centre, and
        // blue border shows near the top edge and at the middle divider (y 64).
        assertEquals(64, merged.getWidth());
        assertEquals(128, merged.getHeight());
        near(Color.RED, merged.getPixel(32, 32));
        near(Color.BLUE, merged.getPixel(32, 4));
        near(Color.BLUE, merged.getPixel(32, 64));
    }

    @Test
    public void guideLineAndBrightnessButtonsShowTheirOverlays() throws Exception {
        ready();
        pickGrid(2);
        tap(R.id.ll_Grid);
        Bitmap overlay = picture(v(R.id.imageView1));
        // The guide lines are white at one third of the width, and the grid shading stays
        // underneath; a second tap clears the overlay.
        assertEquals(0xFFFFFF, overlay.getPixel(overlay.getWidth() / 3, overlay.getHeight() / 2) & 0xFFFFFF);
        assertEquals(0x99000000, overlay.getPixel(10, 10));
        tap(R.id.ll_Grid);
        assertEquals(null, picture(v(R.id.imageView1)));
        // The brightness bar replaces the capture button while it is open.
        tap(R.id.ll_Brightness);
        assertTrue(v(R.id.rel4).isShown());
        assertFalse(v(R.id.imgCapture).isShown());
        tap(R.id.ll_Brightness);
        assertFalse(v(R.id.rel4).isShown());
        assertTrue(v(R.id.imgCapture).isShown());
    }

    @Test
    public void waitSettingTakesTheNextShotByItself() throws Exception {
        ready();
        settings(R.id.tv2secs);
        pickGrid(2);
        long tapped = SystemClock.uptimeMillis();
        tap(R.id.imgCapture);
        // With the 2-second wait, the second cell fills on its own between 2.9 s and 3.1 s after
        // the first tap.
        at(tapped, 2900);
        assertEquals(0, marked()[1]);
        at(tapped, 3100);
        assertTrue(marked()[1] > 0);
        collage(opened());
        at(tapped, 7500);
        // By 7.5 s the capture counter is back at 0, so no further automatic shots are pending.
        assertEquals(0, camera.captureCounter);
    }

    @Test
    public void touchOnThePreviewTakesAShot() throws Exception {
        ready();
        // A down/up pair on the preview takes a shot with the default settings.
        touch(MotionEvent.ACTION_DOWN, 180);
        touch(MotionEvent.ACTION_UP, 180);
        assertTrue(shotTaken());
        collage(opened());
    }

    @Test
    public void volumeKeyTakesAShotOnlyWhenTheSettingIsOn() throws Exception {
        ready();
        // The volume key is ignored until its switch is on; after that, either volume key takes a
        // shot.
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(shotTaken());
        settings(R.id.switch_capture_on_volume_key);
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(shotTaken());
        collage(opened());
    }

    @Test
    public void flashTogglesAndTheShotUsesIt() throws Exception {
        // The flash feature must be declared, or the flash button cannot become enabled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ready();
        // The flash button starts disabled on camera 1 and works after switching to camera 0.
        assertFalse(v(R.id.ll_Flash).isEnabled());
        tap(R.id.ll_cameraSwitch);
        tap(R.id.ll_Flash);
        assertEquals("Flash on", toast());
        assertEquals(R.drawable.icon_flash, shadowOf(((ImageView) v(R.id.img_Flash)).getDrawable()).getCreatedFromResId());
        tap(R.id.imgCapture);
        // The flash mode set by the button is applied to the camera parameters when the shot is
        // taken.
        assertEquals(Camera.Parameters.FLASH_MODE_ON, device().getParameters().getFlashMode());
        tap(R.id.ll_Flash);
        assertEquals("Flash off", toast());
        collage(opened());
    }

    @Test
    public void cameraSwitchOpensTheOtherCameraAndTurnsItsIcon() throws Exception {
        ready();
        tap(R.id.ll_cameraSwitch);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.icon_rear, shadowOf(((ImageView) v(R.id.img_cameraSwitch)).getDrawable()).getCreatedFromResId());
        // A background covers the preview right after switching cameras and is cleared within 2 s.
        assertNotNull(v(R.id.rel1_2_bg).getBackground());
        after(2000);
        assertEquals(null, v(R.id.rel1_2_bg).getBackground());
        tap(R.id.ll_cameraSwitch);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.icon_front, shadowOf(((ImageView) v(R.id.img_cameraSwitch)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsSwitchesAreSavedAndRestored() throws Exception {
        ready();
        tap(R.id.ll_Settings);
        assertTrue(v(R.id.rel_settings).isShown());
        for (int id : SWITCHES) {
            tap(id);
        }
        // switch_vol is expected to be set along with the keys of the five switches tapped.
        for (String key : new String[] {"auto_focus", "face_detection", "change_filter", "capture_on_volume_key",
            "switch_vol", "save_automatic"}) {
            assertTrue(key, prefs().getBoolean(key, false));
        }
        assertFalse(prefs().getBoolean("switch_touch_c", true));
        tap(R.id.ll_settingsBack);
        assertFalse(v(R.id.rel_settings).isShown());
        assertTrue(v(R.id.surfaceView).isClickable());
        // Destroying and restarting the activity proves the values come back from preferences:
        // there is no splash, and the volume key still shoots.
        controller.pause().stop().destroy();
        start();
        assertFalse(v(R.id.rel_splash).isShown());
        for (int id : SWITCHES) {
            assertTrue(checked(id));
        }
        assertFalse(checked(R.id.switchTouch));
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(shotTaken());
        collage(opened());
    }

    @Test
    public void faceBoxesShowWhenFaceDetectionIsOn() throws Exception {
        ready();
        settings(R.id.switchFaceDet);
        ViewGroup preview = (ViewGroup) v(R.id.rel1_2);
        View overlay = preview.getChildAt(preview.getChildCount() - 1);
        Camera.Face face = new Camera.Face();
        // Face rects use the -1000..1000 camera space, so -500..500 covers the middle half. Its
        // left edge therefore lands at a quarter of the overlay's width, which is drawn yellow
        // while 10 px inside stays clear.
        face.rect = new Rect(-500, -500, 500, 500);
        ShadowHostCamera host = Shadow.extract(device());
        host.detectFaces(new Camera.Face[] {face});
        int x = overlay.getWidth() / 4;
        int y = overlay.getHeight() / 2;
        near(Color.YELLOW, drawn(overlay).getPixel(x, y));
        assertEquals(0, drawn(overlay).getPixel(x + 10, y));
        // With face detection off, the same face draws nothing.
        settings(R.id.switchFaceDet);
        host.detectFaces(new Camera.Face[] {face});
        assertEquals(0, drawn(overlay).getPixel(x, y));
    }

    @Test
    public void orientationTurnsIconsAndThePicture() throws Exception {
        // An accelerometer has to exist for the orientation listener to enable; pause turns the
        // listener off and resume turns it back on.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ready();
        OrientationEventListener listener = ReflectionHelpers.getField(camera, "mOrientationEventListener");
        controller.pause();
        assertFalse(ReflectionHelpers.<Boolean>getField(listener, "mEnabled"));
        controller.resume();
        assertTrue(ReflectionHelpers.<Boolean>getField(listener, "mEnabled"));
        listener.onOrientationChanged(0);
        // Turning to 270 rotates the toolbar icons by 90, while the picture's rotation parameter
        // stays "0" for the shot.
        listener.onOrientationChanged(270);
        assertEquals(90f, turn(v(R.id.img_Timer)), 0f);
        assertEquals(90f, turn(v(R.id.img_Gallery)), 0f);
        tap(R.id.imgCapture);
        assertEquals("0", device().getParameters().get("rotation"));
        collage(opened());
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        ready();
        tap(R.id.ll_Settings);
        opens(R.id.rel_more_apps, camera.getString(R.string.more_apps_play));
        opens(R.id.rel_like_us_on_fb, camera.getString(R.string.like_on_fb));
        // Each row opens its page from the string resources. The rate row uses the package name
        // and is disabled once used.
        opens(R.id.rel_rate_this_app, camera.getString(R.string.rate_app_play) + camera.getPackageName());
        assertFalse(v(R.id.rel_rate_this_app).isEnabled());
        tap(R.id.ll_settingsBack);
        opens(R.id.ll_ACHome, camera.getString(R.string.more_apps_play));
    }

    @Test
    public void galleryButtonClosesPanelsAndOpensTheEditorsPicker() throws Exception {
        ready();
        tap(R.id.ll_Effects);
        tap(R.id.ll_Gallery);
        assertFalse(v(R.id.hlFilter).isShown());
        assertTrue(v(R.id.imgCapture).isShown());
        // The gallery button closes the filter strip and opens the editor with KEY "GAL", which
        // then asks to pick an image.
        Intent editor = shadowOf(camera).getNextStartedActivity();
        assertEquals(Image_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("GAL", editor.getStringExtra("KEY"));
        Image_Activity screen = TestSupport.startEditor(editor).get();
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void backClosesPanelsElseAsksAndEmptiesTheTempFolder() throws Exception {
        ready();
        tap(R.id.ll_Frame);
        assertTrue(v(R.id.frm).isShown());
        // Back first closes an open panel without showing the exit dialog.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(v(R.id.frm).isShown());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // A leftover file in .temp, which confirming the exit dialog must delete before the screen
        // finishes.
        File left = TestSupport.picture(ext("My Selfie Photo/.temp/left.jpg"), 40, 40, Color.RED);
        key(KeyEvent.KEYCODE_BACK);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(0, left.getParentFile().list().length);
        assertTrue(camera.isFinishing());
    }
}
