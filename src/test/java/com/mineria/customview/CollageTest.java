/*
 * Checks Collage's static builders using solid-colour shots, so that each pixel of the output
 * shows which shot or border it came from. One test pairs every grid picture in the assets with
 * its builder. It finds the grid's #EFEEEE cells by flood fill, builds a collage with one shot per
 * cell, and requires the same aspect ratio and each shot exactly once at the cell centres. The
 * other test measures the divider's colour and thickness in the two-shot side-by-side and stacked
 * layouts. Builders are found by reflection from their name and argument count.
 */
package com.mineria.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Bitmap, BitmapFactory and asset implementations, so these pixel checks
 * run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /** The builder ActivityCamera.takePicture calls for noofgrids n, at index n - 1. */
    private static final String[] BUILDERS = {"mergeBitmap", "mergeBitmap", "mergeBitmapV",
            "mergeBitmap3H", "mergeBitmap3V", "mergeBitmap3VS", "mergeBitmap", "mergeBitmap4H",
            "mergeBitmap3V1H", "mergeBitmap1H2V", "mergeBitmap2V1H", "mergeBitmap4V",
            "mergeBitmap1V2H", "mergeBitmap2H1V", "mergeBitmap1H3V", "mergeBitmap3x2",
            "mergeBitmap2H1V1H", "mergeBitmap1V2H1H", "mergeBitmap1V1H2V", "mergeBitmap1H2V1V",
            "mergeBitmap3HV1H", "mergeBitmap1H3HV", "mergeBitmap2V2H", "mergeBitmap2HV2H",
            "mergeBitmap1V2HV1V", "mergeBitmap1H2HV1H", "mergeBitmap2V1H2V", "mergeBitmap3V1H1V",
            "mergeBitmap3V1V1H", "mergeBitmap1V2x2", "mergeBitmap2x21V", "mergeBitmap2x21H",
            "mergeBitmap1H2x2", "mergeBitmap2x3", "mergeBitmap2x3S1S1V", "mergeBitmap1S1V2x3S",
            "mergeBitmap5v", "mergeBitmap5h", "mergeBitmap5x2", "mergeBitmap4x3", "mergeBitmap4x2",
            "mergeBitmap5x3", "mergeBitmap5x5", "mergeBitmapFinal"};
    /** Shots are portrait 3:4, as the camera's 640x480 pictures come out after turning. */
    private static final int W = 120;
    /**
     * 120x160 is the 3:4 portrait shape; the border test's expected sizes are derived from these
     * two values.
     */
    private static final int H = 160;

    /**
     * For every grid of the strip (assets grid/, position p = noofgrids p + 1) and each border size,
     * the merged picture has the grid picture's shape and the centre of each of its #EFEEEE cells
     * shows a shot, every shot exactly once.
     */
    @Test
    public void everyGridShowsEachShotOnceInItsCells() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        String[] grids = assets.list("grid");
        // Grid pictures are paired with BUILDERS by position in the asset listing, so adding a
        // grid means adding both an asset and a builder name.
        assertEquals(BUILDERS.length, grids.length);
        StringBuilder faults = new StringBuilder();
        // Size 0 also covers the case where no border is drawn.
        for (int size : new int[] {0, 5, 10}) {
            for (int n = 1; n <= BUILDERS.length; n++) {
                Bitmap grid;
                try (InputStream in = assets.open("grid/" + grids[n - 1])) {
                    grid = BitmapFactory.decodeStream(in);
                }
                List<float[]> cells = cells(grid);
                // The number of shots comes from the cell count, and build matches a builder by
                // that count plus two. A wrongly counted grid therefore fails with "no … for k
                // shots".
                Bitmap out = build(BUILDERS[n - 1], shots(cells.size()), Color.WHITE, size);
                // Output aspect divided by grid aspect: for example, a 240x160 output over a
                // 300x200 grid gives 1.5 / 1.5 = 1. The check at the next step allows 10% either
                // way.
                float shape = (float) out.getWidth() / out.getHeight()
                        / ((float) grid.getWidth() / grid.getHeight());
                int[] seen = new int[cells.size()];
                for (int i = 0; i < seen.length; i++) {
                    // Cell centres are fractions of the grid, so they are scaled to the output's
                    // size. shot() gives -1 when the pixel is a border or a blend.
                    seen[i] = shot(out.getPixel((int) (cells.get(i)[0] * out.getWidth()),
                            (int) (cells.get(i)[1] * out.getHeight())));
                }
                int[] sorted = seen.clone();
                Arrays.sort(sorted);
                // The sorted results must equal 0..k-1, which holds only if every shot appears
                // once and no cell shows a non-shot pixel. For example, seen {1, 0, -1} sorts to
                // {-1, 0, 1} and fails at index 0.
                boolean ok = Math.abs(shape - 1) < 0.1f;
                for (int i = 0; i < sorted.length; i++) {
                    ok &= sorted[i] == i;
                }
                // Faults are collected instead of asserted, so a single run reports every grid and
                // border size that fails.
                if (!ok) {
                    faults.append("grid ").append(n).append(" border ").append(size).append(": ")
                            .append(out.getWidth()).append('x').append(out.getHeight())
                            .append(", cells show shots ").append(Arrays.toString(seen)).append('\n');
                }
            }
        }
        assertEquals("", faults.toString());
    }

    /** The divider between two shots has the chosen colour and is as thick as the chosen size. */
    @Test
    public void borderHasChosenColourAndSize() throws Exception {
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            for (int size : new int[] {5, 10}) {
                Bitmap side = build("mergeBitmap", shots(2), color, size);
                // Two shots side by side plus one border: for size 5, that is 120 + 120 + 5 = 245
                // wide.
                assertEquals(2 * W + size, side.getWidth());
                assertEquals(H, side.getHeight());
                assertEquals(color, side.getPixel(W / 2, 0));
                // Walks from the first shot's centre at x 60 for W + size steps, which stops just
                // before the second shot's centre (x 185 for size 5).
                assertBand(side, W / 2, H / 2, 1, 0, W + size, color, size);
                Bitmap stack = build("mergeBitmapV", shots(2), color, size);
                assertEquals(W, stack.getWidth());
                // The stacked output is 2W tall whatever the border size, so the walk from (60,
                // 60) goes down W steps, to y 179.
                assertEquals(2 * W, stack.getHeight());
                assertBand(stack, W / 2, W / 2, 0, 1, W, color, size);
            }
        }
    }

    /** Walks from one cell's centre to the next: the pixels between the shots form one border band. */
    private static void assertBand(Bitmap out, int x, int y, int dx, int dy, int steps, int color,
            int size) {
        // exact counts pixels in the border colour. blend counts pixels that match neither the
        // border nor any shot, which are the blended edges between them.
        int exact = 0;
        int blend = 0;
        for (int i = 0; i < steps; i++) {
            int pixel = out.getPixel(x + i * dx, y + i * dy);
            if (pixel == color) {
                exact++;
            } else if (shot(pixel) < 0) {
                blend++;
            }
        }
        String at = "border " + Integer.toHexString(color) + " size " + size;
        // One edge pixel may blend instead of taking the full colour, so size - 1 exact pixels is
        // also accepted. At most two blended pixels are allowed, one on each side.
        assertTrue(at + ": " + exact + " pixels", exact >= size - 1 && exact <= size);
        assertTrue(at + ": " + blend + " edge pixels", blend <= 2);
    }

    /** The #EFEEEE cells of a grid picture in the shot marker's order: centres as fractions. */
    private static List<float[]> cells(Bitmap grid) {
        int w = grid.getWidth();
        int[] px = new int[w * grid.getHeight()];
        grid.getPixels(px, 0, w, 0, 0, w, grid.getHeight());
        // Visited pixels are set to 0 before being pushed, so each pixel enters the stack at most
        // once and px.length entries always suffice.
        int[] stack = new int[px.length];
        List<float[]> cells = new ArrayList<>();
        for (int start = 0; start < px.length; start++) {
            if (px[start] != 0xFFEFEEEE) {
                continue;
            }
            // Bounding box as {minX, minY, maxX exclusive, maxY exclusive}, starting inverted so
            // the first pixel sets every bound.
            int[] box = {w, px.length, 0, 0};
            int top = 0;
            stack[top++] = start;
            px[start] = 0;
            while (top > 0) {
                int p = stack[--top];
                box[0] = Math.min(box[0], p % w);
                box[1] = Math.min(box[1], p / w);
                box[2] = Math.max(box[2], p % w + 1);
                box[3] = Math.max(box[3], p / w + 1);
                // The left and right neighbours are skipped at the row edges so the fill never
                // wraps onto the next row. Up and down neighbours outside the picture are dropped
                // by the bounds check.
                for (int q : new int[] {p % w > 0 ? p - 1 : -1, p % w < w - 1 ? p + 1 : -1, p - w, p + w}) {
                    if (q >= 0 && q < px.length && px[q] == 0xFFEFEEEE) {
                        px[q] = 0;
                        stack[top++] = q;
                    }
                }
            }
            // Centre as a fraction of the grid: for example, a box from x 10 to 50 in a 100-wide
            // grid gives 0.3. Cells come out in scan order of their first pixel, top row first,
            // then left to right.
            cells.add(new float[] {(box[0] + box[2]) / 2f / w, (box[1] + box[3]) / 2f / grid.getHeight()});
        }
        return cells;
    }

    /** Shot i's solid colour; none is white, red or blue. */
    private static int color(int i) {
        int[] level = {40, 120, 200};
        // The base-3 digits of i pick the red, green and blue levels; for example, i = 5 gives
        // rgb(200, 120, 40). Levels never reach 0 or 255, so no shot matches white, red or blue.
        // Only i below 27 is valid.
        return Color.rgb(level[i % 3], level[i / 3 % 3], level[i / 9]);
    }

    /** The shot whose colour a pixel has, or -1. */
    private static int shot(int pixel) {
        // Only the first 25 colours are searched, so a pixel of any later shot reads as -1.
        for (int i = 0; i < 25; i++) {
            if (pixel == color(i)) {
                return i;
            }
        }
        return -1;
    }

    private static Bitmap[] shots(int count) {
        Bitmap[] shots = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            shots[i] = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
            shots[i].eraseColor(color(i));
        }
        return shots;
    }

    /** Calls the named builder with the shots, the border colour and the border size. */
    private static Bitmap build(String name, Bitmap[] shots, int color, int size) throws Exception {
        for (Method m : Collage.class.getMethods()) {
            // Builder names repeat across shot counts (mergeBitmap appears for several grids), so
            // the parameter count decides which one is called.
            if (m.getName().equals(name) && m.getParameterCount() == shots.length + 2) {
                // The shots are copied into an Object[] so the colour and size can be stored as
                // boxed ints. invoke is given null because the builders are static.
                Object[] args = Arrays.copyOf(shots, shots.length + 2, Object[].class);
                args[shots.length] = color;
                args[shots.length + 1] = size;
                return (Bitmap) m.invoke(null, args);
            }
        }
        fail("no " + name + " for " + shots.length + " shots");
        // fail throws, so this return only satisfies the compiler.
        return null;
    }
}
