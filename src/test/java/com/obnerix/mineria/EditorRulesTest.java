/*
 * Drives the editor, Image_Activity, under Robolectric through clicks, back presses, dialog
 * buttons and strip taps, then checks what is visible, which dialog or toast shows, the picture on
 * screen and the GPU filter in use. Each test starts a fresh editor with the helpers of
 * EditorFeaturesTest and TestSupport. Steps that may finish only after queued or background work
 * are followed by TestSupport.until, which polls the main looper; other steps rely on idle.
 * rotateSave and turnThenRefresh bundle the turn, save and refresh steps that several tests share,
 * and exitShown tells the save-before-exit dialog apart from any other dialog.
 */
package com.obnerix.mineria;

import static com.obnerix.mineria.EditorFeaturesTest.H;
import static com.obnerix.mineria.EditorFeaturesTest.W;
import static com.obnerix.mineria.EditorFeaturesTest.appFolder;
import static com.obnerix.mineria.EditorFeaturesTest.assertColor;
import static com.obnerix.mineria.EditorFeaturesTest.assertPicture;
import static com.obnerix.mineria.EditorFeaturesTest.back;
import static com.obnerix.mineria.EditorFeaturesTest.click;
import static com.obnerix.mineria.EditorFeaturesTest.item;
import static com.obnerix.mineria.EditorFeaturesTest.marked;
import static com.obnerix.mineria.EditorFeaturesTest.open;
import static com.obnerix.mineria.EditorFeaturesTest.shown;
import static com.obnerix.mineria.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rules and error paths the editor's features rest on. */
@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest {

    /**
     * Opens the menu and then a tool inside it, and checks that each back press closes only the
     * innermost open level: first the tool, then the menu. Only the third press may ask to save
     * before exit.
     */
    @Test
    public void backClosesOneLevelPerPress() throws Exception {
        Image_Activity a = open(marked(), false);
        View menu = a.findViewById(R.id.layout_crops);
        View tool = a.findViewById(R.id.layout_adjust);
        click(a, R.id.ll_Filter);
        click(a, R.id.ivAdjust);
        back(a);
        assertFalse(TestSupport.shown(tool));
        assertTrue(TestSupport.shown(menu));
        back(a);
        // Either one would fail the test: the second press must close the menu and must not yet
        // bring up the exit dialog.
        assertFalse(TestSupport.shown(menu) || exitShown(a));
        back(a);
        assertTrue(exitShown(a));
        // Dismissing the dialog here matters because exitShown reads only the latest dialog, so a
        // dialog left showing would break the later checks that no exit dialog is up.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // the filter button, pressed with a tool open, closes the tool and the menu, then opens its strip
        click(a, R.id.ll_Filter);
        click(a, R.id.ivMosaic);
        View strip = a.findViewById(R.id.relList_Filter);
        // The strip is awaited with until rather than checked at once, since it may appear only
        // after queued or background work.
        a.findViewById(R.id.ll_Cut).performClick();
        TestSupport.until(() -> TestSupport.shown(strip));
        assertFalse(TestSupport.shown(a.findViewById(R.id.iv_content)) || TestSupport.shown(menu));
        back(a);
        assertFalse(TestSupport.shown(strip) || exitShown(a));
        back(a);
        assertTrue(exitShown(a));
    }

    /**
     * True only for a showing dialog whose message is the save-before-exit text. String.valueOf
     * turns a missing message into "null", so a dialog without a message compares false instead of
     * throwing.
     */
    private static boolean exitShown(Image_Activity a) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing()
                && a.getString(R.string.alt_save_before_exit).equals(String.valueOf(shadowOf(d).getMessage()));
    }

    /**
     * A zero-byte file is handed over as the gallery pick, and the editor must finish with no
     * dialog left showing. getLatestDialog is dereferenced, so some dialog must also have been
     * shown along the way.
     */
    @Test
    public void galleryPickWithoutPictureClosesEditor() throws Exception {
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        // createNewFile returns false when the file already exists, so a leftover file with
        // content fails the test here instead of being picked.
        assertTrue(empty.createNewFile());
        Image_Activity a = EditorFeaturesTest.pick(empty, false);
        assertTrue(a.isFinishing());
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void galleryPickAndRefreshTurnByExifOrientation() throws Exception {
        // A quarter turn in the EXIF tag must show up as swapped sides, H by W. The last argument
        // to assertPicture is "TR" for 90 and "BL" for 270.
        assertPicture(shown(EditorFeaturesTest.pick(turned(ExifInterface.ORIENTATION_ROTATE_90), true)), H, W, "TR");
        Image_Activity a = EditorFeaturesTest.pick(turned(ExifInterface.ORIENTATION_ROTATE_270), true);
        assertPicture(shown(a), H, W, "BL");
        // After a saved quarter turn, refresh must bring back the picture as first shown, EXIF
        // turn included, not the turned one.
        turnThenRefresh(a);
        assertPicture(shown(a), H, W, "BL");
    }

    @Test
    public void refreshAfterPickWithoutPathRestoresPicture() throws Exception {
        // Here refresh must restore the unturned W by H picture, the same as right after the pick.
        Image_Activity a = EditorFeaturesTest.pick(marked(), false);
        turnThenRefresh(a);
        assertPicture(shown(a), W, H, "TL");
    }

    /** The marked picture as a JPEG whose EXIF orientation is the given one. */
    private static File turned(int orientation) throws Exception {
        // Only the EXIF tag differs from the marked picture; the pixels are written unturned, so
        // any turn on screen comes from the editor reading the tag.
        return TestSupport.turned(BitmapFactory.decodeFile(marked().getPath()), orientation);
    }

    @Test
    public void cancelledGalleryPickClosesEditor() throws Exception {
        // The "GAL" extra makes the editor ask for a result when it starts. Answering with
        // RESULT_CANCELED and no data must finish the editor with no dialog left showing.
        Image_Activity a = TestSupport.startEditor(new Intent().putExtra("KEY", "GAL")).get();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        assertTrue(a.isFinishing());
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveOrShareThatCannotWriteClaimsNothing() throws Exception {
        Image_Activity a = open(marked(), false);
        // files where the app folder and the share folder go: neither can be made
        assertTrue(appFolder().createNewFile());
        // Both createNewFile calls must return true, so neither path may exist before the test.
        assertTrue(new File(appFolder().getParentFile(), ".MINERIA").createNewFile());
        click(a, R.id.ll_Share);
        // Choosing the first item must show no toast at all.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.idle();
        assertEquals(0, ShadowToast.shownToastCount());
        click(a, R.id.ll_Share);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Waits for the dialog to close so the check below sees the finished attempt; the second
        // item must start no activity for a result.
        TestSupport.until(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void stickerTapReplacesSelectedAndBackDropsStickers() throws Exception {
        Image_Activity a = open(marked(), false);
        click(a, R.id.ll_Star);
        RelativeLayout layer = a.findViewById(R.id.rel_stick);
        // The layer already holds two children before any sticker is added, so the first sticker
        // is child 2.
        item(a, R.id.hlClipart, 0);
        ImageView first = (ImageView) layer.getChildAt(2);
        Drawable star = first.getDrawable();
        // A second tap right after swaps the drawable of that same sticker, and the count stays at
        // 3.
        item(a, R.id.hlClipart, 1);
        assertEquals(3, layer.getChildCount());
        assertNotSame(star, first.getDrawable());
        // After the touch at (5, 5) on the layer, the next tap adds a new sticker instead, making
        // 4 children.
        EditorFeaturesTest.touch(a, layer, 5, 5);
        item(a, R.id.hlClipart, 2);
        assertEquals(4, layer.getChildCount());
        // The sticker strip's back button removes both stickers, hides rel1_1_1_2 and leaves the
        // picture unturned.
        click(a, R.id.ll_BackSticker);
        assertEquals(2, layer.getChildCount());
        assertFalse(TestSupport.shown(a.findViewById(R.id.rel1_1_1_2)));
        assertPicture(shown(a), W, H, "TL");
    }

    @Test
    public void overlayNoneOrCloseShowsPlainPicture() throws Exception {
        Image_Activity a = open(marked(), false);
        click(a, R.id.ll_Overlay);
        // Overlay 2 must change the blue centre of the marked picture, and overlay 0 must bring
        // the plain blue back.
        item(a, R.id.hlOverlay, 2);
        assertNotEquals(Color.BLUE, shown(a).getPixel(W / 2, H / 2));
        item(a, R.id.hlOverlay, 0);
        assertColor(Color.BLUE, shown(a).getPixel(W / 2, H / 2));
        item(a, R.id.hlOverlay, 2);
        // Closing the strip while overlay 2 is still chosen must drop the overlay as well as hide
        // relOverlay.
        click(a, R.id.ll_Overlay);
        assertFalse(TestSupport.shown(a.findViewById(R.id.relOverlay)));
        assertPicture(shown(a), W, H, "TL");
        assertColor(Color.BLUE, shown(a).getPixel(W / 2, H / 2));
    }

    @Test
    public void filterPresetsPickFilterAndBarRange() throws Exception {
        Image_Activity a = open(marked(), false);
        View strip = a.findViewById(R.id.relList_Filter);
        a.findViewById(R.id.ll_Cut).performClick();
        TestSupport.until(() -> TestSupport.shown(strip));
        SeekBar bar = a.findViewById(R.id.seekBarGPU);
        // Position 6 is the brightness preset: a bar of 60 steps, and seeking it to 1f must set
        // the filter's brightness field to 0.6.
        item(a, R.id.hlFilter, 6);
        assertEquals("Brightness", toastText());
        assertTrue(TestSupport.shown(bar));
        assertEquals(60, bar.getMax());
        EditorFeaturesTest.seek(a, bar, 1f);
        // The filters' private fields are read by name, so a renamed field in GPUImage fails the
        // test here.
        assertEquals(0.6f, (float) ReflectionHelpers.getField(EditorFeaturesTest.gpuFilter(a), "brightness"), 1e-4);
        // Position 13 is exposure: a bar of 44 steps, and seeking it to 1f must give an exposure
        // of 5.8.
        item(a, R.id.hlFilter, 13);
        assertTrue(EditorFeaturesTest.gpuFilter(a) instanceof GPUImageExposureFilter);
        assertEquals(44, bar.getMax());
        EditorFeaturesTest.seek(a, bar, 1f);
        assertEquals(5.8f, (float) ReflectionHelpers.getField(EditorFeaturesTest.gpuFilter(a), "exposure"), 1e-4);
        // Position 0 gives an opacity filter and position 20 the "Angel" tone curve; neither shows
        // the bar.
        item(a, R.id.hlFilter, 0);
        assertTrue(EditorFeaturesTest.gpuFilter(a) instanceof GPUImageOpacityFilter);
        assertFalse(TestSupport.shown(bar));
        item(a, R.id.hlFilter, 20);
        assertEquals("Angel", toastText());
        assertTrue(EditorFeaturesTest.gpuFilter(a) instanceof GPUImageToneCurveFilter);
        assertFalse(TestSupport.shown(bar));
    }

    @Test
    public void rotateSaveWithoutTurnKeepsCurrentPicture() throws Exception {
        Image_Activity a = open(marked(), false);
        View panel = a.findViewById(R.id.IArel4);
        click(a, R.id.ll_Filter);
        // Saving with no turn must keep the picture as it was, while a quarter turn then swaps W
        // and H.
        rotateSave(a, panel, 0);
        assertPicture(shown(a), W, H, "TL");
        rotateSave(a, panel, R.id.ivRotate4);
        assertPicture(shown(a), H, W, "TR");
        // After a 1:1 crop, a rotate save with no turn must keep the cropped square at the same
        // side length.
        click(a, R.id.ivCrop);
        click(a, R.id.ivCrop1x1);
        click(a, R.id.ll_cropSave);
        int side = shown(a).getWidth();
        assertEquals(side, shown(a).getHeight());
        rotateSave(a, panel, 0);
        assertEquals(side + "x" + side, shown(a).getWidth() + "x" + shown(a).getHeight());
    }

    @Test
    public void pauseWithoutAutoSaveWritesNothing() throws Exception {
        // Pausing an editor started from a capture must not even create the app folder.
        TestSupport.startEditor(EditorFeaturesTest.capture(marked(), false)).pause();
        assertFalse(appFolder().exists());
    }

    /** Turns the picture a quarter and saves, then refreshes. */
    private static void turnThenRefresh(Image_Activity a) {
        click(a, R.id.ll_Filter);
        rotateSave(a, a.findViewById(R.id.IArel4), R.id.ivRotate4);
        click(a, R.id.ll_refresh);
        // Refresh asks for confirmation first; the positive button confirms it, and idle then runs
        // what the confirmation queued.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** Opens the rotate panel, taps a turn (0: none) and saves. */
    private static void rotateSave(Image_Activity a, View panel, int turn) {
        click(a, R.id.ivRotate);
        // 0 is never a generated resource id, so it can mean that no turn is tapped.
        if (turn != 0) {
            click(a, turn);
        }
        a.findViewById(R.id.ll_rotateSave).performClick();
        // Waits for the panel to hide, so callers go on only after the save has closed it.
        TestSupport.until(() -> !TestSupport.shown(panel));
    }
}
