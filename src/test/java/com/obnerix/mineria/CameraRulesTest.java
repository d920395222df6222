/*
 * Robolectric tests that start the camera screen, drive it as a user would and check the results:
 * the filter presets and their adjust bar, the red marks a shot leaves on the grid picture, the
 * shot timer, the orientation buckets, a shot's EXIF turn, which camera opens, and where automatic
 * saves go. Every test first calls ready() from CameraScreen, which fills the shared controller
 * and camera fields that all the other helpers read. Time moves only when the main looper is
 * idled, through tap, after and at. State is read from the activity's fields directly, or through
 * reflection where the fields are private.
 */
package com.obnerix.mineria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.widget.SeekBar;

import com.obnerix.mineria.host.HostDevice;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The rules the camera screen's features rest on: shot marker, timer, orientation, presets, save place. */
@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest extends CameraScreen {

    /**
     * The GPUImage filter class for presets 0 to 19, in the order the filter strip lists them.
     * checkPreset expects every preset from 20 on to use a tone curve filter.
     */
    private static final Class<?>[] FILTERS = {GPUImageOpacityFilter.class, GPUImageHueFilter.class,
        GPUImageEmbossFilter.class, GPUImageGammaFilter.class, GPUImagePixelationFilter.class,
        GPUImageColorInvertFilter.class, GPUImageBrightnessFilter.class, GPUImageGrayscaleFilter.class,
        GPUImageSharpenFilter.class, GPUImageSobelEdgeDetectionFilter.class, GPUImage3x3ConvolutionFilter.class,
        GPUImagePosterizeFilter.class, GPUImageSaturationFilter.class, GPUImageExposureFilter.class,
        GPUImageHighlightShadowFilter.class, GPUImageMonochromeFilter.class, GPUImageContrastFilter.class,
        GPUImageRGBFilter.class, GPUImageWhiteBalanceFilter.class, GPUImageVignetteFilter.class};
    /** The adjust bar of presets 0-19 as {min, max} (its range is min to min + max); null: hidden. */
    private static final int[][] BARS = {null, {0, 100}, {0, 100}, {0, 100}, {0, 100}, null, {20, 60}, null,
        {0, 100}, {10, 90}, {10, 90}, {0, 100}, {0, 100}, {35, 65}, {0, 100}, {0, 100}, {20, 80}, {0, 100},
        {0, 100}, {0, 75}};
    /**
     * The string resource of each of the 33 presets, indexed by strip position. The first 20 line
     * up with FILTERS, and the toast after a pick must show this name.
     */
    private static final int[] NAMES = {R.string.ac_opacity, R.string.ac_hue, R.string.ac_emboss,
        R.string.ac_gamma, R.string.ac_pixelation, R.string.ac_colorinvert, R.string.ac_brightness,
        R.string.ac_grayscale, R.string.ac_sharpen, R.string.ac_sobel_edge_detection, R.string.ac_3x3_convolution,
        R.string.ac_posterize, R.string.ac_saturation, R.string.ac_exposure, R.string.ac_highlight_shadow,
        R.string.ac_monochrome, R.string.ac_contrast, R.string.ac_RGB, R.string.ac_white_balance,
        R.string.ac_vignette, R.string.ac_angel, R.string.ac_beauty, R.string.ac_black, R.string.ac_cafe_latte,
        R.string.ac_highlight, R.string.ac_lunch, R.string.ac_ocean, R.string.ac_pink, R.string.ac_pro_camera,
        R.string.ac_rose, R.string.ac_vintage, R.string.ac_warm_room, R.string.ac_white};

    /**
     * Checks the preset now in use. The latest toast must be the preset's name, and mGPUImage's
     * filter must be its class. It has to run straight after the pick or swipe, before another
     * toast replaces that one.
     */
    private void checkPreset(int position) {
        assertEquals(camera.getString(NAMES[position]), toast());
        assertEquals(position < 20 ? FILTERS[position] : GPUImageToneCurveFilter.class, filter().getClass());
    }

    /**
     * The first pass picks each preset from the opened strip. The second pass turns on the
     * switchChangeF setting and changes presets by swiping across the screen. It expects the first
     * swipe to land on preset 0 and each later swipe to move one preset on.
     */
    @Test
    public void filterPresetsMapToTheirFilterNameAndAdjustBar() throws Exception {
        ready();
        tap(R.id.ll_Effects);
        for (int p = 0; p < 33; p++) {
            pick(R.id.hlFilter, p);
            checkPreset(p);
            // Tone-curve presets, 20 and up, never show the adjust bar.
            int[] bar = p < 20 ? BARS[p] : null;
            assertEquals("preset " + p, bar != null, v(R.id.rel4).isShown());
            if (bar != null) {
                // For example, preset 6 expects camera.min 20 and a seek bar max of 60. By the
                // comment on BARS, that is a range of 20 to 80.
                assertEquals("preset " + p, bar[0], camera.min);
                assertEquals("preset " + p, bar[1], ((SeekBar) v(R.id.sbAdjust)).getMax());
            }
        }
        tap(R.id.ll_Effects);
        // settings() opens the settings panel, taps the switch and closes the panel again. So the
        // swipe pass runs with the screen in its normal state.
        settings(R.id.switchChangeF);
        for (int p = 0; p < 33; p++) {
            // A finger down at x 300 and up at x 60, a 240 px move to the left, with no move
            // events in between.
            swipe(300, 60);
            checkPreset(p);
        }
    }

    /** Cells of the grid picture: A at the left edge, B at the right edge and found first. */
    private static final String[] CELLS = {"..........", ".....BBBBB", "AAA..BBBBB", "AAA.......", "AAA.......",
        ".........."};

    /**
     * Every '.' pixel must stay fully transparent (0). A letter cell named in markedCells must be
     * MARK red. Any other letter cell must keep its light grey 0xFFEFEEEE. For example,
     * checkCells("B") after the first shot wants the five-pixel B block red and the nine A pixels
     * still grey.
     */
    private void checkCells(String markedCells) {
        Bitmap grid = picture(v(R.id.imageView2));
        for (int y = 0; y < CELLS.length; y++) {
            for (int x = 0; x < 10; x++) {
                char cell = CELLS[y].charAt(x);
                int expected = cell == '.' ? 0 : markedCells.indexOf(cell) >= 0 ? MARK : 0xFFEFEEEE;
                // Comparing hex strings puts both colours in a readable form in the failure
                // message.
                assertEquals(x + "," + y, Integer.toHexString(expected), Integer.toHexString(grid.getPixel(x, y)));
            }
        }
    }

    /**
     * Plants a tiny grid picture and makes two shots 2 s apart. The first shot must fill only the
     * B cell, which is found first. The second must fill A as well.
     */
    @Test
    public void shotMarkerFillsOneEmptyCellAShotWithRed() throws Exception {
        ready();
        // A 10 x 6 picture: letter cells are opaque grey, and all else is transparent, the state
        // of an untaken cell.
        Bitmap grid = Bitmap.createBitmap(10, CELLS.length, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < CELLS.length; y++) {
            for (int x = 0; x < 10; x++) {
                grid.setPixel(x, y, CELLS[y].charAt(x) == '.' ? 0 : 0xFFEFEEEE);
            }
        }
        camera.originalbmp = grid;
        // The grid count is set directly, because no grid was picked from the frame strip.
        camera.noofgrids = 7;
        camera.click();
        TestSupport.idle();
        checkCells("B");
        // The clock is run 2 s between shots, as the other tests here also do before the next
        // capture.
        after(2000);
        camera.click();
        TestSupport.idle();
        checkCells("AB");
    }

    /**
     * One shot on grid 1, then grid 2 is picked and shot once. The 80 px grid picture must have
     * marks only in its top half, so nothing from the first grid's shot carries over.
     */
    @Test
    public void pickingAnotherGridStartsItsCellsAfresh() throws Exception {
        ready();
        pickGrid(1);
        tap(R.id.imgCapture);
        after(2000);
        pickGrid(2);
        tap(R.id.imgCapture);
        assertEquals(80, picture(v(R.id.imageView2)).getWidth());
        assertTrue(marked()[0] > 0);
        assertEquals(0, marked()[1]);
    }

    /**
     * Each tap on the timer button is expected to move the delay to the next of 3, 5, 7 and 10 s.
     * For 3 s, no shot may be counted at 2.9 s after the capture tap, and exactly one by 4.1 s.
     */
    @Test
    public void timerSettingsDelayTheShotByTheirSeconds() throws Exception {
        ready();
        pickGrid(26);
        int shots = 0;
        for (int seconds : new int[] {3, 5, 7, 10}) {
            tap(R.id.ll_Timer);
            // Taken before the capture tap, because a tap's animation moves the clock on by
            // itself. at() then measures from the true tap time.
            long tapped = SystemClock.uptimeMillis();
            tap(R.id.imgCapture);
            at(tapped, seconds * 1000 - 100);
            assertEquals(shots, camera.captureCounter);
            at(tapped, seconds * 1000 + 1100);
            assertEquals(++shots, camera.captureCounter);
            after(2000);
        }
        long touched = SystemClock.uptimeMillis();
        // A touch down and up at the same x, with no move, is a tap on the screen. It must also
        // start a shot after the 10 s delay that is still set: nothing by 9.9 s, and the editor
        // open by 11.1 s.
        touch(MotionEvent.ACTION_DOWN, 180);
        touch(MotionEvent.ACTION_UP, 180);
        at(touched, 9900);
        assertEquals(shots, camera.captureCounter);
        at(touched, 11100);
        collage(opened());
    }

    /**
     * Feeds angles straight to the screen's private orientation listener. The expected rotations
     * are 90 for 0 to 44 and 315 up, 180 for 45 to 134, 90 for 135 to 224, and 0 for 225 to 314.
     * An icon turn starts only when the bucket changes: for example, 45 starts a turn from 0 to
     * -90. ORIENTATION_UNKNOWN (-1) must leave the rotation at 90 and start no turn.
     */
    @Test
    public void orientationBucketsTurnIconsAndSetPictureRotation() throws Exception {
        ready();
        OrientationEventListener listener = ReflectionHelpers.getField(camera, "mOrientationEventListener");
        View icon = v(R.id.img_Flash);
        // {angle, picture rotation, icon turn from, to}; a turn of 0 to 0: the icons stay as they were
        int[][] steps = {{0, 90, 0, 0}, {44, 90, 0, 0}, {45, 180, 0, -90}, {134, 180, 0, 0}, {135, 90, -90, 0},
            {224, 90, 0, 0}, {225, 0, 0, 90}, {314, 0, 0, 0}, {315, 90, 90, 0}, {270, 0, 0, 90}, {180, 90, 90, 0},
            {90, 180, 0, -90}, {0, 90, -90, 0}, {180, 90, 0, 0}, {OrientationEventListener.ORIENTATION_UNKNOWN, 90, 0, 0}};
        for (int[] step : steps) {
            // The animation held before the angle arrives. If the same object is still there
            // afterwards, no new turn was started.
            Animation before = icon.getAnimation();
            listener.onOrientationChanged(step[0]);
            String at = "angle " + step[0];
            assertEquals(at, step[1], camera.degrees);
            if (step[2] == step[3]) {
                assertSame(at, before, icon.getAnimation());
            } else {
                assertNotSame(at, before, icon.getAnimation());
                // mFromDegrees and mToDegrees are the private start and end angles of the icon's
                // rotate animation, read by reflection.
                assertEquals(at, step[2], (float) ReflectionHelpers.getField(icon.getAnimation(), "mFromDegrees"), 0f);
                assertEquals(at, step[3], turn(icon), 0f);
            }
        }
    }

    /** A shot whose EXIF says it is turned 270 degrees: its top half (red) ends up on the left. */
    @Test
    public void shotTurnedByItsExifTag() throws Exception {
        // A 64 x 48 shot, blue with its top half red, saved with an EXIF tag of a 270 degree turn.
        // The host camera is pointed at it through a system property. The editor's picture must
        // come out 48 wide, red at the left (8, 32) and blue at the right (40, 32). near() allows
        // for scaling and compression.
        ready();
        Bitmap seen = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        seen.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(seen).drawRect(0, 0, 64, 24, red);
        File file = TestSupport.turned(seen, ExifInterface.ORIENTATION_ROTATE_270);
        System.setProperty(HostDevice.CAMERA_PICTURE, file.getPath());
        tap(R.id.imgCapture);
        Bitmap picture = collage(opened());
        assertEquals(48, picture.getWidth());
        near(Color.RED, picture.getPixel(8, 32));
        near(Color.BLUE, picture.getPixel(40, 32));
    }

    /**
     * HostDevice must be installed before the activity is built. Camera info is then cleared to a
     * single camera with id 0, so that is the only id the screen can open.
     */
    @Test
    public void aDeviceWithOneCameraOpensThatCamera() {
        HostDevice.install();
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Robolectric.buildActivity(ActivityCamera.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    /**
     * With automatic save on, a single shot and a two-shot grid collage must both land in "My
     * Selfie Photo" on external storage, 64 and 128 px wide. The intent must flag AUTO_SAVE. The
     * last line decodes the single shot's file again, so the grid save must not overwrite it.
     */
    @Test
    public void saveAutomaticPutsSingleShotsAndCollagesInTheAppFolder() throws Exception {
        ready();
        settings(R.id.switch_save_automatic);
        tap(R.id.imgCapture);
        Intent single = opened();
        assertTrue(single.getBooleanExtra("AUTO_SAVE", false));
        File folder = ext("My Selfie Photo");
        assertEquals(folder, new File(single.getStringExtra("PicturePath")).getParentFile());
        assertEquals(64, collage(single).getWidth());
        // Pausing and resuming the activity comes before the grid shots in this flow.
        controller.pause().resume();
        after(2000);
        pickGrid(1);
        tap(R.id.imgCapture);
        after(2000);
        tap(R.id.imgCapture);
        Intent grid = opened();
        assertEquals(folder, new File(grid.getStringExtra("PicturePath")).getParentFile());
        assertEquals(128, collage(grid).getWidth());
        assertEquals(64, collage(single).getWidth());
    }
}
