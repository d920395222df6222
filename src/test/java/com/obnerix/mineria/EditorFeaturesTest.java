/*
 * Robolectric tests of the picture editor, Image_Activity. Each test starts the editor with the
 * intent the camera sends after a shot, or through the gallery path with the Pictures provider
 * answering the picker. Test pictures are written as PNGs to the cache directory. marked() has a
 * red top-left corner, so corner() can show where a turn or flip moved it. stripes() makes any
 * blur or pixelation show as grey. A test opens a tool with click(), works it with seek taps or
 * touch strokes, saves, then checks the shown bitmap's size, corner and colours.
 */
package com.obnerix.mineria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.mineria.customview.ClipArt;
import com.mineria.customview.MosaicView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The editor's features, each from its button on the editor started as the camera starts it. */
@RunWith(RobolectricTestRunner.class)
public class EditorFeaturesTest {

    /**
     * The test picture is landscape, so a quarter turn shows as 90 x 120.
     */
    static final int W = 120;
    static final int H = 90;

    @Test
    public void opensCapturedPicture() throws Exception {
        Image_Activity a = open(marked(), false);
        assertPicture(shown(a), W, H, "TL");
        assertTrue(TestSupport.shown(a.findViewById(R.id.imagePreview)));
    }

    /**
     * With the DATA column holding the file's path, the picked picture must show with no alert
     * open. A copy must also appear at .temp/1.PNG in the app folder.
     */
    @Test
    public void opensGalleryPick() throws Exception {
        Image_Activity a = pick(marked(), true);
        assertPicture(shown(a), W, H, "TL");
        assertFalse(a.isFinishing());
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        assertPicture(BitmapFactory.decodeFile(new File(appFolder(), ".temp/1.PNG").getPath()), W, H, "TL");
    }

    /**
     * ll_Cut opens the filter strip, whose slide-in is waited for. Item 5 must toast "Color
     * Invert", set a ColorInvert filter and hide the GPU seek bar. After saving, the strip hides,
     * the picture keeps its size and red corner, and refresh is enabled.
     */
    @Test
    public void filterThenSave() throws Exception {
        Image_Activity a = open(marked(), false);
        a.findViewById(R.id.ll_Cut).performClick();
        View strip = a.findViewById(R.id.relList_Filter);
        TestSupport.until(() -> TestSupport.shown(strip));
        item(a, R.id.hlFilter, 5);
        assertEquals("Color Invert", TestSupport.toastText());
        assertTrue(gpuFilter(a) instanceof GPUImageColorInvertFilter);
        assertFalse(TestSupport.shown(a.findViewById(R.id.seekBarGPU)));
        a.findViewById(R.id.ll_FilterSave).performClick();
        TestSupport.until(() -> !TestSupport.shown(strip));
        assertPicture(shown(a), W, H, "TL");
        assertTrue(a.findViewById(R.id.ll_refresh).isEnabled());
    }

    /**
     * Clip art item 0 is added as the last child of the sticker layer. It is dragged from its
     * centre by -50,-30 and then -100,-60. Its centre must end within 1 px of the layer centre
     * moved by (-100, -60), so it starts at the layer centre. After saving, that point must show
     * the asset's pixel (50, 50), the old centre must be the picture's blue, and the layer must
     * hold 2 children.
     */
    @Test
    public void stickerAddMoveSave() throws Exception {
        Image_Activity a = open(marked(), false);
        click(a, R.id.ll_Star);
        assertTrue(TestSupport.shown(a.findViewById(R.id.rel1_1_1_2)));
        item(a, R.id.hlClipart, 0);
        RelativeLayout layer = a.findViewById(R.id.rel_stick);
        View sticker = layer.getChildAt(layer.getChildCount() - 1);
        assertTrue(sticker instanceof ClipArt);
        float c = sticker.getWidth() / 2f;
        touch(a, sticker, c, c, c - 50, c - 30, c - 100, c - 60);
        int x = (int) (sticker.getX() + c);
        int y = (int) (sticker.getY() + c);
        int oldX = layer.getWidth() / 2;
        int oldY = layer.getHeight() / 2;
        assertTrue(Math.abs(x - (oldX - 100)) <= 1 && Math.abs(y - (oldY - 60)) <= 1);
        click(a, R.id.ll_StickerSave);
        Bitmap b = shown(a);
        assertEquals(layer.getWidth(), b.getWidth());
        // The asset is looked up by the tag the strip item carries.
        assertColor(asset("caps/" + tag(a, R.id.hlClipart, 0)).getPixel(50, 50), b.getPixel(x, y));
        assertColor(Color.BLUE, b.getPixel(oldX, oldY));
        assertEquals(2, layer.getChildCount());
    }

    /**
     * The expected colour is the overlay asset's pixel at (100, 100) blended over the picture's
     * blue. It is checked at the lower middle, clear of the red corner, both before and after
     * saving. Saving also hides the overlay panel.
     */
    @Test
    public void overlayThenSave() throws Exception {
        Image_Activity a = open(marked(), false);
        click(a, R.id.ll_Overlay);
        item(a, R.id.hlOverlay, 1);
        int over = asset("overlaythub/" + tag(a, R.id.hlOverlay, 1)).getPixel(100, 100);
        int tinted = over(over, Color.BLUE);
        assertColor(tinted, shown(a).getPixel(W / 2, H * 3 / 4));
        click(a, R.id.ll_StickerSave);
        Bitmap b = shown(a);
        assertColor(tinted, b.getPixel(b.getWidth() / 2, b.getHeight() * 3 / 4));
        assertFalse(TestSupport.shown(a.findViewById(R.id.relOverlay)));
    }

    /**
     * Each ratio button is clicked twice, and its two clicks are expected to give both ways round.
     * For example, 4x3 gives 3:4 first and then 4:3, with its label reading the same. The active
     * label turns white and 1x1's label stays dimmed at 0x77FFFFFF. Clicking 16x9 after other
     * buttons must give 16:9 again, the way round it was last left. Saving must leave a 16:9
     * picture, hide the crop view and show the crop tool row.
     */
    @Test
    public void cropEachRatioBothWaysThenSave() throws Exception {
        Image_Activity a = open(marked(), false);
        click(a, R.id.ll_Filter);
        click(a, R.id.ivCrop);
        CropImageView crop = a.findViewById(R.id.CropImageView);
        assertTrue(TestSupport.shown(crop));
        int[] buttons = {R.id.ivCrop4x3, R.id.ivCrop16x9, R.id.ivCrop4x6, R.id.ivCrop5x7, R.id.ivCrop8x10};
        int[] labels = {R.id.txtCrop4x3, R.id.txtCrop16x9, R.id.txtCrop4x6, R.id.txtCrop5x7, R.id.txtCrop8x10};
        int[][] sides = {{3, 4}, {9, 16}, {4, 6}, {5, 7}, {8, 10}};
        for (int i = 0; i < buttons.length; i++) {
            for (int turn = 0; turn < 2; turn++) {
                int w = sides[i][turn];
                int h = sides[i][1 - turn];
                click(a, buttons[i]);
                assertRatio(w / (float) h, crop.getActualCropRect());
                assertEquals(w + ":" + h, ((TextView) a.findViewById(labels[i])).getText().toString());
                assertEquals(Color.WHITE, ((TextView) a.findViewById(labels[i])).getCurrentTextColor());
                assertEquals(0x77FFFFFF, ((TextView) a.findViewById(R.id.txtCrop1x1)).getCurrentTextColor());
            }
        }
        click(a, R.id.ivCrop1x1);
        assertRatio(1f, crop.getActualCropRect());
        click(a, R.id.ivCrop4x3);
        click(a, R.id.ivCrop16x9);
        assertRatio(16 / 9f, crop.getActualCropRect());
        click(a, R.id.ll_cropSave);
        Bitmap b = shown(a);
        assertRatio(16 / 9f, new RectF(0, 0, b.getWidth(), b.getHeight()));
        assertFalse(TestSupport.shown(crop));
        assertTrue(TestSupport.shown(a.findViewById(R.id.layout_crops)));
    }

    /**
     * The expected corners trace each button. ivRotate4 turns 120 x 90 with red TL into 90 x 120
     * with red TR, a clockwise quarter turn. ivRotate2 moves TR to BR at the same size, a
     * top-to-bottom mirror. ivRotate1 moves BR to BL, a left-to-right mirror. ivRotate3 turns 90 x
     * 120 with red BL into 120 x 90 with red BR, a counter-clockwise quarter turn.
     */
    @Test
    public void flipRotateThenSave() throws Exception {
        Image_Activity a = open(marked(), false);
        click(a, R.id.ll_Filter);
        click(a, R.id.ivRotate);
        View panel = a.findViewById(R.id.IArel4);
        assertTrue(TestSupport.shown(panel));
        click(a, R.id.ivRotate4);
        assertPicture(shown(a), H, W, "TR");
        click(a, R.id.ivRotate2);
        assertPicture(shown(a), H, W, "BR");
        click(a, R.id.ivRotate1);
        assertPicture(shown(a), H, W, "BL");
        click(a, R.id.ivRotate3);
        assertPicture(shown(a), W, H, "BR");
        a.findViewById(R.id.ll_rotateSave).performClick();
        TestSupport.until(() -> !TestSupport.shown(panel));
        assertPicture(shown(a), W, H, "BR");
        assertTrue(a.findViewById(R.id.ll_refresh).isEnabled());
    }

    /**
     * A tap at the far end of each bar must give brightness progress 60, the brightness filter
     * (group index 0) 0.6 and the vignette (index 4) a start of 0. A brightness reset icon shows
     * at alpha 1 while its bar is changed and 0.5 at its default. The resets must bring back
     * progress 30 with brightness 0, and progress 0 with a vignette start of 0.75.
     */
    @Test
    public void adjustSlidersResetsSave() throws Exception {
        Image_Activity a = open(marked(), false);
        click(a, R.id.ll_Filter);
        click(a, R.id.ivAdjust);
        View panel = a.findViewById(R.id.layout_adjust);
        assertTrue(TestSupport.shown(panel));
        assertEquals("Adjust", ((TextView) a.findViewById(R.id.txtAdjustName)).getText().toString());
        SeekBar bright = a.findViewById(R.id.sbBrightness);
        SeekBar lomo = a.findViewById(R.id.sbLomo);
        seek(a, bright, 1f);
        seek(a, lomo, 1f);
        assertEquals(60, bright.getProgress());
        assertEquals(0.6f, (float) groupField(a, 0, "brightness"), 1e-4);
        assertEquals(0f, (float) groupField(a, 4, "vignetteStart"), 1e-4);
        assertEquals(1f, a.findViewById(R.id.ivResetBrightness).getAlpha(), 0);
        click(a, R.id.ivResetBrightness);
        click(a, R.id.ivResetLomo);
        assertEquals(30, bright.getProgress());
        assertEquals(0, lomo.getProgress());
        assertEquals(0f, (float) groupField(a, 0, "brightness"), 1e-4);
        assertEquals(0.75f, (float) groupField(a, 4, "vignetteStart"), 1e-4);
        assertEquals(0.5f, a.findViewById(R.id.ivResetBrightness).getAlpha(), 0);
        a.findViewById(R.id.ll_adjustSave).performClick();
        TestSupport.until(() -> !TestSupport.shown(panel));
        assertPicture(shown(a), W, H, "TL");
        assertTrue(TestSupport.shown(a.findViewById(R.id.layout_crops)));
        assertTrue(a.findViewById(R.id.ll_refresh).isEnabled());
    }

    /**
     * A tap at the far end of the whitening bar must set a white balance filter with a temperature
     * of 8000.
     */
    @Test
    public void whiteningThenSave() throws Exception {
        Image_Activity a = open(marked(), false);
        click(a, R.id.ll_Filter);
        click(a, R.id.ivWhitenning);
        View panel = a.findViewById(R.id.ll_seekBarWhitenning);
        assertTrue(TestSupport.shown(panel));
        assertEquals("Whitening", ((TextView) a.findViewById(R.id.txtAdjustName)).getText().toString());
        seek(a, a.findViewById(R.id.seekBarWhitenning), 1f);
        GPUImageFilter f = gpuFilter(a);
        assertTrue(f instanceof GPUImageWhiteBalanceFilter);
        assertEquals(8000f, (float) ReflectionHelpers.getField(f, "temperature"), 1e-2);
        a.findViewById(R.id.ll_adjustSave).performClick();
        TestSupport.until(() -> !TestSupport.shown(panel));
        assertPicture(shown(a), W, H, "TL");
        assertTrue(a.findViewById(R.id.ll_refresh).isEnabled());
    }

    /**
     * Uses the stripes picture. A mosaic stroke along row 20 must change row 20 only. A blemish
     * stroke along row 70 must change row 70 as well, and row 45 must stay untouched. Focus at
     * half strength, tapped at the picture centre (60, 45), must keep the centre and (75, 45)
     * sharp and change the far points (60, 5) and (5, 45). The picture keeps its 120 x 90 size.
     */
    @Test
    public void mosaicBlemishesFocusSave() throws Exception {
        Image_Activity a = open(stripes(), false);
        click(a, R.id.ll_Filter);
        MosaicView view = a.findViewById(R.id.iv_content);
        stroke(a, R.id.ivMosaic, "Mosaic", 20);
        Bitmap b = shown(a);
        assertEquals(W, b.getWidth());
        assertTrue(changed(b, 60, 20) && !changed(b, 60, 45) && !changed(b, 60, 70));
        stroke(a, R.id.ivBlemishes, "Blemishes", 70);
        b = shown(a);
        assertTrue(changed(b, 60, 20) && !changed(b, 60, 45) && changed(b, 60, 70));
        click(a, R.id.ivFocusing);
        assertEquals("Focus", ((TextView) a.findViewById(R.id.mtxtMosType)).getText().toString());
        seek(a, a.findViewById(R.id.seekBarFocus), 0.5f);
        float[] p = viewPoint(view, 60, 45);
        touch(a, view, p[0], p[1]);
        save(a, view);
        b = shown(a);
        assertEquals(W, b.getWidth());
        assertEquals(H, b.getHeight());
        assertTrue(!changed(b, 60, 45) && !changed(b, 75, 45) && changed(b, 60, 5) && changed(b, 5, 45));
    }

    /**
     * After a clockwise turn is saved, confirming the refresh alert must bring back the 120 x 90
     * picture with red TL and disable refresh again.
     */
    @Test
    public void refreshRestoresOriginal() throws Exception {
        Image_Activity a = open(marked(), false);
        click(a, R.id.ll_Filter);
        click(a, R.id.ivRotate);
        click(a, R.id.ivRotate4);
        a.findViewById(R.id.ll_rotateSave).performClick();
        TestSupport.until(() -> !TestSupport.shown(a.findViewById(R.id.IArel4)));
        assertPicture(shown(a), H, W, "TR");
        click(a, R.id.ll_refresh);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.alt_refresh), shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertPicture(shown(a), W, H, "TL");
        assertFalse(a.findViewById(R.id.ll_refresh).isEnabled());
    }

    /**
     * Share item 0 must write exactly one file to the app folder and toast "Saved". Item 1 must
     * start a chooser for result that wraps an image/png ACTION_SEND. The chooser's stream Uri
     * path must decode to the unchanged picture.
     */
    @Test
    public void shareDialogSavesAndSends() throws Exception {
        Image_Activity a = open(marked(), false);
        click(a, R.id.ll_Share);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.idle();
        File[] saved = appFolder().listFiles(File::isFile);
        assertEquals(1, saved.length);
        assertPicture(BitmapFactory.decodeFile(saved[0].getPath()), W, H, "TL");
        assertEquals("Saved", TestSupport.toastText());
        click(a, R.id.ll_Share);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertPicture(BitmapFactory.decodeFile(stream.getPath()), W, H, "TL");
    }

    @Test
    public void autoSaveOnPause() throws Exception {
        // With AUTO_SAVE true, nothing is written on start. The app folder must hold exactly one
        // picture only after pause.
        ActivityController<Image_Activity> c = TestSupport.startEditor(capture(marked(), true));
        assertFalse(appFolder().exists());
        c.pause();
        File[] saved = appFolder().listFiles(File::isFile);
        assertEquals(1, saved.length);
        assertPicture(BitmapFactory.decodeFile(saved[0].getPath()), W, H, "TL");
    }

    /**
     * A planted 40 x 40 green file at .temp/1.PNG stands for the editor's working copy. The back
     * image and the back key must both ask before exit. The negative button only closes the
     * dialog. The positive button must delete that file and finish the activity.
     */
    @Test
    public void homeAndBackAskBeforeExit() throws Exception {
        Image_Activity a = open(marked(), false);
        File temp = TestSupport.picture(new File(appFolder(), ".temp/1.PNG"), 40, 40, Color.GREEN);
        click(a, R.id.imgBack);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.alt_save_before_exit), shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertFalse(d.isShowing() || a.isFinishing());
        back(a);
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(temp.exists());
        assertTrue(a.isFinishing());
    }

    // ---- helpers, shared with EditorRulesTest ----

    /** The intent the camera sends after a shot. */
    static Intent capture(File picture, boolean autoSave) {
        return new Intent().putExtra("KEY", "CAP").putExtra("PicturePath", picture.getPath())
                .putExtra("AUTO_SAVE", autoSave);
    }

    /**
     * Starts the editor as the camera does and returns the activity.
     */
    static Image_Activity open(File picture, boolean autoSave) {
        return TestSupport.startEditor(capture(picture, autoSave)).get();
    }

    /** Opens the editor from the gallery button and answers its picker with a content Uri. */
    static Image_Activity pick(File picture, boolean withPath) {
        Pictures.file = picture;
        Pictures.withPath = withPath;
        Robolectric.buildContentProvider(Pictures.class).create("editor.pictures");
        Image_Activity a = TestSupport.startEditor(new Intent().putExtra("KEY", "GAL")).get();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://editor.pictures/images/" + picture.getName())));
        TestSupport.idle();
        return a;
    }

    /** A gallery's pictures: the DATA column (the file's path, or null) and the file's bytes. */
    public static class Pictures extends ContentProvider {
        static File file;
        static boolean withPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String s, String[] args, String order) {
            // Always one row, whatever Uri or selection is asked for. Its single value means the
            // caller must request exactly one column, or MatrixCursor rejects the row. A null path
            // leaves the reader to get the bytes through openFile.
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[] {withPath ? file.getPath() : null});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the test file read-only for any Uri and mode.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] args) {
            return 0;
        }
    }

    /**
     * The same folder the camera tests reach with ext("My Selfie Photo").
     */
    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), "My Selfie Photo");
    }

    /** W x H, blue with a red square at the top left. */
    static File marked() throws IOException {
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Canvas c = new Canvas(b);
        // The clip limits the red fill to 30 x 22 pixels (W/4 by H/4 in integer division).
        // corner() samples 2 px in from each corner, so only TL reads red.
        c.clipRect(0, 0, W / 4, H / 4);
        c.drawColor(Color.RED);
        return write(b, "marked.png");
    }

    /** W x H, one-pixel black and white columns: any blur or pixelation turns them grey. */
    static File stripes() throws IOException {
        int[] px = new int[W * H];
        // W is even, so every row starts black: even columns are black and odd ones white on every
        // row.
        for (int i = 0; i < px.length; i++) {
            px[i] = i % 2 == 0 ? Color.BLACK : Color.WHITE;
        }
        return write(Bitmap.createBitmap(px, W, H, Bitmap.Config.ARGB_8888), "stripes.png");
    }

    static File write(Bitmap b, String name) throws IOException {
        // Same name, same cache file: a second call with one name replaces the first picture.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the 100 quality value has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static Bitmap asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The picture the editor shows. */
    static Bitmap shown(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imagePreview)).getDrawable()).getBitmap();
    }

    static void assertPicture(Bitmap b, int w, int h, String redCorner) {
        // Size and corner are joined into one string, so a failure shows both.
        assertEquals(w + "x" + h + " " + redCorner, b.getWidth() + "x" + b.getHeight() + " " + corner(b));
    }

    /** Which corner is red: TL, TR, BL or BR. */
    static String corner(Bitmap b) {
        // Sample points sit 2 px inside each edge. For 120 x 90 these are x 2 or 117 and y 2 or
        // 87.
        int r = b.getWidth() - 3;
        int d = b.getHeight() - 3;
        String[] names = {"TL", "TR", "BL", "BR"};
        int[][] at = {{2, 2}, {r, 2}, {2, d}, {r, d}};
        String found = "";
        for (int i = 0; i < 4; i++) {
            // A corner counts when its red channel is above 200. The names of all such corners are
            // joined, for example "" for none or "TLBR" for two.
            if (Color.red(b.getPixel(at[i][0], at[i][1])) > 200) {
                found += names[i];
            }
        }
        return found;
    }

    static void assertColor(int expected, int actual) {
        // Each byte, alpha included, may differ by at most 4.
        int[] shifts = {24, 16, 8, 0};
        for (int s : shifts) {
            assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                    Math.abs((expected >>> s & 0xFF) - (actual >>> s & 0xFF)) <= 4);
        }
    }

    /** top drawn over an opaque bottom. */
    static int over(int top, int bottom) {
        // Plain alpha blending, with the result always opaque. For example, 0x80FF0000 over blue
        // gives t of about 0.502 and rgb(128, 0, 127).
        float t = Color.alpha(top) / 255f;
        return Color.rgb(Math.round(Color.red(top) * t + Color.red(bottom) * (1 - t)),
                Math.round(Color.green(top) * t + Color.green(bottom) * (1 - t)),
                Math.round(Color.blue(top) * t + Color.blue(bottom) * (1 - t)));
    }

    static void assertRatio(float expected, RectF r) {
        // The width-to-height ratio must match within 0.03.
        assertEquals(expected, r.width() / r.height(), 0.03f);
    }

    /** Whether a pixel of the stripes picture is no longer pure black or white. */
    static boolean changed(Bitmap b, int x, int y) {
        int c = b.getPixel(x, y);
        return c != Color.BLACK && c != Color.WHITE;
    }

    static void click(Activity a, int id) {
        // Unlike CameraScreen.tap, this does not check that the view is shown or enabled.
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.idle();
    }

    /** Taps item position of a strip. */
    static void item(Activity a, int strip, int position) {
        TestSupport.tapItem(a.findViewById(strip), position);
    }

    /** The asset file name an item of a strip shows. */
    static String tag(Activity a, int strip, int position) {
        AdapterView<?> list = a.findViewById(strip);
        // getChildAt indexes the children now laid out, so only on-screen items can be read.
        return list.getChildAt(position).findViewById(R.id.itmimg1).getTag().toString();
    }


    static GPUImageFilter gpuFilter(Activity a) {
        return ((GPUImageView) a.findViewById(R.id.gpuimage_1)).getFilter();
    }

    /** A field of the adjust group's filter at index. */
    static Object groupField(Activity a, int index, String field) {
        // Throws if the current filter is not a GPUImageFilterGroup.
        return ReflectionHelpers.getField(((GPUImageFilterGroup) gpuFilter(a)).getFilters().get(index), field);
    }

    /** A finger down at the first point (view coordinates), moved through the others, up at the last. */
    static void touch(Activity a, View v, float... xy) {
        // Positions are moved into window coordinates and sent through the decor view, so normal
        // touch routing reaches the view. The loop sends n + 1 events 20 ms apart, and the up
        // repeats the last point. With three points the events are down p0, move p1, move p2 and
        // up p2. With one point, a down and up at the same place make a tap.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        int n = xy.length / 2;
        for (int i = 0; i <= n; i++) {
            int p = Math.min(i, n - 1);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, action, at[0] + xy[2 * p], at[1] + xy[2 * p + 1], 0);
            a.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        TestSupport.idle();
    }

    /** Taps a seek bar's track at a fraction of its length. */
    static void seek(Activity a, SeekBar bar, float fraction) {
        // The track runs from the left padding to the last pixel before the right padding.
        // Fraction 0 hits the first pixel and fraction 1 the last one.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 1);
        touch(a, bar, x, bar.getHeight() / 2f);
    }

    /** The view point showing a picture point of the mosaic view. */
    static float[] viewPoint(MosaicView v, float x, float y) {
        // Maps a picture point into a view that shows the picture scaled to fit and centred. For a
        // 240 x 240 view, s = min(2, 2.67) = 2, the picture fills 240 x 180 with 30 px above and
        // below, and point (60, 45) maps to (120, 120).
        float s = Math.min(v.getWidth() / (float) W, v.getHeight() / (float) H);
        return new float[] {(v.getWidth() - W * s) / 2 + x * s, (v.getHeight() - H * s) / 2 + y * s};
    }

    /** Opens a path tool, widens the brush, strokes picture row y and saves. */
    static void stroke(Activity a, int tool, String title, int y) {
        click(a, tool);
        MosaicView view = a.findViewById(R.id.iv_content);
        assertTrue(TestSupport.shown(view));
        assertEquals(title, ((TextView) a.findViewById(R.id.mtxtMosType)).getText().toString());
        // Sets the brush size by a tap at 30 % of its bar before stroking.
        seek(a, a.findViewById(R.id.seekBarMosaic), 0.3f);
        float[] p = viewPoint(view, 5, y);
        float[] q = viewPoint(view, 115, y);
        // Down at picture x 5, a move through the midpoint, and up at x 115, all on row y.
        touch(a, view, p[0], p[1], (p[0] + q[0]) / 2, p[1], q[0], q[1]);
        save(a, view);
    }

    static void save(Activity a, View tool) {
        // Taps done and waits until the tool view has hidden, which marks the end of the save.
        a.findViewById(R.id.ll_mimgDone).performClick();
        TestSupport.until(() -> !TestSupport.shown(tool));
    }
}
