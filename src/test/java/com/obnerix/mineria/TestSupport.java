/*
 * Gives the tests their setup: one-colour and EXIF-tagged picture files, editor and camera screens
 * built after HostDevice.install, and ways to run the paused main looper, once with idle or
 * repeatedly with until. The start helpers call install and idle themselves, so callers get a
 * screen whose posted tasks have already run.
 */
package com.obnerix.mineria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obnerix.mineria.host.HostDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: pictures written as files, the started screens, waiting for the app. */
final class TestSupport {

    private TestSupport() {
    }

    /** Writes a picture of one colour, JPEG or PNG by the file's ending. */
    static File picture(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // getParentFile is null for a bare file name, which would throw here, so callers must pass
        // a path inside a folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any name that does not end in .png is written as JPEG at quality 95, which is lossy,
            // so read-back pixels may differ slightly from color.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Writes the picture as a JPEG whose EXIF orientation tag is the given one. */
    static File turned(Bitmap picture, int orientation) throws IOException {
        // Each orientation gets its own file name, so every tag value has its own file and a
        // repeat call overwrites it.
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned" + orientation + ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The tag is added afterwards because Bitmap.compress writes no EXIF orientation;
        // saveAttributes then rewrites the file.
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return jpeg;
    }

    /** Sets up the device, then starts the launcher screen; the camera sees a red picture. */
    static ActivityController<ActivityCamera> startCamera() throws IOException {
        HostDevice.install();
        File seen = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "seen.jpg"),
                64, 48, Color.RED);
        // A system property is JVM-wide and is not cleared here, so it stays set for later tests
        // in the same run.
        System.setProperty(HostDevice.CAMERA_PICTURE, seen.getAbsolutePath());
        ActivityController<ActivityCamera> controller = Robolectric.buildActivity(ActivityCamera.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        return controller;
    }

    /** Starts the editor with the given extras. */
    static ActivityController<Image_Activity> startEditor(Intent intent) {
        HostDevice.install();
        intent.setClass(RuntimeEnvironment.getApplication(), Image_Activity.class);
        ActivityController<Image_Activity> controller = Robolectric.buildActivity(Image_Activity.class,
                intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's tasks (and lets background work go on) until the condition holds. */
    static void until(BooleanSupplier condition) {
        // The 20 s limit is wall-clock time. Each round moves the looper clock 100 ms and sleeps
        // 20 ms so other threads can progress, and a condition that is already true returns
        // without running anything.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Taps the item at position of a strip. */
    static void tapItem(AdapterView<?> strip, int position) {
        // The position is used both as the child index and as the id.
        strip.performItemClick(strip.getChildAt(position), position, position);
        idle();
    }

    /** The text of the latest toast, which shows saved_toast_layout. */
    static String toastText() {
        // A toast without a view holding R.id.textSaved makes this throw.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textSaved))
                .getText().toString();
    }
}
