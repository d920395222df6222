/*
 * The base class of the camera tests. It holds the activity under test and the helpers that drive
 * it and read back what it shows. start() or ready() must run first: every view, field and picture
 * helper reads the camera field that start() fills. Actions idle the main looper after each step,
 * so posted work and animations have run before a check. Private state, such as the camera, the
 * GPU filter and animation angles, is read by reflection with ReflectionHelpers.
 */
package com.obnerix.mineria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mineria.customview.HorizontalListView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The camera screen as its tests drive it: the start, taps, keys and touches, and what they show. */
abstract class CameraScreen {

    /** The colour the shot marker paints a taken cell with. */
    static final int MARK = 0xFFEB3532;

    /**
     * Set by start(). Tests keep the controller to drive the lifecycle, for example
     * pause().resume().
     */
    ActivityController<ActivityCamera> controller;
    ActivityCamera camera;

    /**
     * TestSupport builds the activity controller. The activity it holds is cached for all helpers.
     */
    ActivityCamera start() throws IOException {
        controller = TestSupport.startCamera();
        return camera = controller.get();
    }

    /** Starts the screen and taps the first-run splash away. */
    ActivityCamera ready() throws IOException {
        start();
        tap(R.id.rel_splash);
        return camera;
    }

    View v(int id) {
        return camera.findViewById(id);
    }

    /**
     * Fails on a hidden or disabled view instead of clicking it silently. After the click it idles
     * the looper so the click's posted work has run.
     */
    void tap(int id) {
        View view = v(id);
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        TestSupport.idle();
    }

    /**
     * Opens the settings panel, taps each given view in order and closes the panel with its back
     * button.
     */
    void settings(int... ids) {
        tap(R.id.ll_Settings);
        for (int id : ids) {
            tap(id);
        }
        tap(R.id.ll_settingsBack);
    }

    /**
     * Idles the main looper for the given time, running every task that falls due and moving the
     * clock on.
     */
    static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the clock to ms after the given time (a tap's animation moves the clock on by itself). */
    static void at(long start, long ms) {
        // Idles for whatever is left until start + ms. For example, with a tap at 1000, the clock
        // now at 1300 and ms of 2900, it idles 2600 to reach 3900.
        after(start + ms - SystemClock.uptimeMillis());
    }

    static String toast() {
        return TestSupport.toastText().trim();
    }

    /** A single shot is being made into a picture: the "please wait" dialog shows. */
    static boolean shotTaken() {
        // True once the latest dialog is a ProgressDialog.
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog;
    }

    Intent opened() {
        // Waits until the activity has started another one. getNextStartedActivity then takes that
        // intent off the queue, so each call returns a new start.
        TestSupport.until(() -> shadowOf(camera).peekNextStartedActivity() != null);
        return shadowOf(camera).getNextStartedActivity();
    }

    /** The picture the editor was opened with: a PNG file that decodes. */
    static Bitmap collage(Intent editor) {
        assertEquals(Image_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("CAP", editor.getStringExtra("KEY"));
        File file = new File(editor.getStringExtra("PicturePath"));
        assertTrue(file.getName().endsWith(".PNG") && file.isFile());
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(picture);
        return picture;
    }

    static File ext(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Every byte, alpha included, must be within 39 of the expected one. This allows for scaled or
     * compressed pictures.
     */
    static void near(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >>> shift & 255) - (actual >>> shift & 255)) < 40);
        }
    }

    Camera device() {
        // Two private hops: the screen's mCamera holder, then the Camera inside it.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "mCamera"), "mCameraInstance");
    }

    GPUImageFilter filter() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "mGPUImage"), "filter");
    }

    boolean checked(int id) {
        return ReflectionHelpers.getField(v(id), "checked");
    }

    void touch(int action, float x) {
        // A single event dispatched to the activity, at y 320 and the given x, with down time and
        // event time both 0.
        camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 320, 0));
        TestSupport.idle();
    }

    /**
     * Down at one x and up at the other, with no move events between.
     */
    void swipe(float from, float to) {
        touch(MotionEvent.ACTION_DOWN, from);
        touch(MotionEvent.ACTION_UP, to);
    }

    void key(int code) {
        // The down event must be handled. The result of the up event is not checked.
        assertTrue(camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)));
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        TestSupport.idle();
    }

    void pick(int strip, int position) {
        TestSupport.tapItem((HorizontalListView) v(strip), position);
    }

    void pickGrid(int position) {
        tap(R.id.ll_Frame);
        pick(R.id.hlFrame, position);
    }

    /**
     * Expects the view to be an ImageView showing a BitmapDrawable, and otherwise throws
     * ClassCastException.
     */
    static Bitmap picture(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /** Shot-marker pixels in the top and bottom halves of the grid picture. */
    int[] marked() {
        Bitmap grid = picture(v(R.id.imageView2));
        int[] count = new int[2];
        for (int y = 0; y < grid.getHeight(); y++) {
            for (int x = 0; x < grid.getWidth(); x++) {
                count[y * 2 / grid.getHeight()] += grid.getPixel(x, y) == MARK ? 1 : 0;
            }
        }
        return count;
    }

    static SharedPreferences prefs() {
        // The app's "version" preferences file, opened in private mode (0).
        return RuntimeEnvironment.getApplication().getSharedPreferences("version", 0);
    }

    /**
     * Draws the view at its laid-out size, so it has to be measured and laid out first.
     */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static float turn(View icon) {
        return ReflectionHelpers.getField(icon.getAnimation(), "mToDegrees");
    }

    /**
     * Taps the view, then takes the next started intent. It must be an ACTION_VIEW of exactly the
     * given link.
     */
    void opens(int id, String url) {
        tap(id);
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
