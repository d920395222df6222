/*
 * setSrcPath keeps the original in src and a mutable copy in result, which onDraw scales and
 * centres. The first touch computes effectBitmap, the whole picture with the current effect, and
 * it is reused until the effect or the picture changes. onTouchEvent maps each touch into picture
 * pixels. It then either strokes result with a shader of effectBitmap (PATH) or rebuilds result
 * from effectBitmap with a circle of src round the touch (GRID).
 */
package com.mineria.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view (aspect kept, centred) and applies an effect to it by touch.
 * The effect is GRID (pixelate: blocks of a fortieth of the longer side, averaged) or BLUR (box
 * blur). In PATH mode each finger stroke, setPathWidth view pixels wide, paints the effect onto
 * the picture. In GRID mode a tap picks a centre: the picture keeps its sharp original inside a
 * circle of radius picture pixels round it, and shows the effect everywhere outside; a new tap
 * moves the circle. The effect of the whole picture is made once, on the first touch.
 */
public class MosaicView extends View {

    public enum Effect { GRID, BLUR }

    public enum Mode { PATH, GRID }

    /** Taps made in GRID mode on the current picture. */
    public static int gridC;

    /** Radius, in picture pixels, of the sharp circle a GRID-mode tap leaves. */
    public int radius;

    /** Strokes (PATH) or taps (GRID) made on the current picture. */
    public int counter;

    private Effect effect = Effect.GRID;
    private Mode mode = Mode.PATH;
    private int pathWidth = 1;

    private Bitmap src;
    private Bitmap result;
    private Bitmap effectBitmap;
    private final Paint drawPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float lastX;
    private float lastY;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows bitmap, without any effect; the stroke and tap counts start again. */
    public void setSrcPath(Bitmap bitmap) {
        src = bitmap;
        // A mutable copy is drawn on, so src stays the untouched original for GRID circles and
        // later effects.
        result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        effectBitmap = null;
        counter = 0;
        gridC = 0;
        invalidate();
    }

    public void setEffect(Effect effect) {
        if (this.effect != effect) {
            this.effect = effect;
            effectBitmap = null;
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Stroke width in view pixels. */
    public void setPathWidth(int width) {
        pathWidth = width;
    }

    /** Same as {@link #setPathWidth(int)}. */
    public void path_width(int width) {
        pathWidth = width;
    }

    /** The picture with the effect applied so far, at the picture's own size. */
    public Bitmap save() {
        return result.copy(Bitmap.Config.ARGB_8888, false);
    }

    private float scale() {
        // Fit scale: for example, a 2000x1000 picture in a 1000x800 view gives min(0.5, 0.8) =
        // 0.5.
        return Math.min(getWidth() / (float) result.getWidth(),
                getHeight() / (float) result.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result == null) {
            return;
        }
        float s = scale();
        canvas.save();
        // Centres the picture; in that example it is 500 pixels high, so it starts 150 pixels
        // down.
        canvas.translate((getWidth() - result.getWidth() * s) / 2, (getHeight() - result.getHeight() * s) / 2);
        canvas.scale(s, s);
        canvas.drawBitmap(result, 0, 0, drawPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (result == null) {
            return false;
        }
        float s = scale();
        // Inverse of onDraw's mapping: in that example a touch at (500, 400) gives the picture
        // point (1000, 500).
        float x = (event.getX() - (getWidth() - result.getWidth() * s) / 2) / s;
        float y = (event.getY() - (getHeight() - result.getHeight() * s) / 2) / s;
        if (effectBitmap == null) {
            effectBitmap = makeEffect();
        }
        int action = event.getActionMasked();
        if (mode == Mode.PATH) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader reads effectBitmap at the same coordinates, since it matches result's
            // size, so the stroke reveals the effect exactly under it.
            p.setShader(new BitmapShader(effectBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            p.setStyle(Paint.Style.STROKE);
            // Divided by the scale so the stroke is pathWidth pixels wide on screen: width 20 at
            // scale 0.5 becomes 40 picture pixels.
            p.setStrokeWidth(pathWidth / s);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeJoin(Paint.Join.ROUND);
            Canvas c = new Canvas(result);
            if (action == MotionEvent.ACTION_DOWN) {
                c.drawPoint(x, y, p);
            } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                c.drawLine(lastX, lastY, x, y, p);
            }
            lastX = x;
            lastY = y;
            if (action == MotionEvent.ACTION_UP) {
                counter++;
            }
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            // Each GRID touch starts from a fresh copy of the effect, so only the latest circle
            // shows and the earlier one is gone.
            result = effectBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The circle is filled from src, bringing back the sharp original inside it.
            p.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawCircle(x, y, radius, p);
            if (action == MotionEvent.ACTION_UP) {
                counter++;
                gridC++;
            }
        }
        invalidate();
        return true;
    }

    /** The whole picture with the current effect, computed on its pixel array. */
    private Bitmap makeEffect() {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        if (effect == Effect.GRID) {
            // The block is a fortieth of the longer side, at least 2: 1200x800 gives 30.
            pixelate(px, w, h, Math.max(2, Math.max(w, h) / 40));
        } else {
            // The blur radius is a hundredth of the longer side, at least 1: 1200 gives 12.
            int r = Math.max(1, Math.max(w, h) / 100);
            int[] tmp = new int[w * h];
            // Each pass blurs rows, then columns; two passes of a box blur give a smoother,
            // tent-shaped result.
            for (int pass = 0; pass < 2; pass++) {
                // The first call reads px as w-wide rows and writes tmp transposed; the second
                // reads tmp's h-wide rows and writes px back upright.
                blurRows(px, tmp, w, h, r);
                blurRows(tmp, px, h, w, r);
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Replaces each block x block square by its average colour. */
    private static void pixelate(int[] px, int w, int h, int block) {
        for (int by = 0; by < h; by += block) {
            int ey = Math.min(by + block, h);
            for (int bx = 0; bx < w; bx += block) {
                int ex = Math.min(bx + block, w);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int c = px[y * w + x];
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                    }
                }
                // Counts the pixels actually in the block, since blocks at the right and bottom
                // edges can be smaller: width 1210 with block 30 leaves a last block 10 wide.
                int n = (ey - by) * (ex - bx);
                int avg = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        px[y * w + x] = avg;
                    }
                }
            }
        }
    }

    /**
     * Averages each pixel of the w x h array in with the r pixels either side of it in its row
     * (edges repeat) and writes the rows as columns of the h x w array out, so two calls blur both
     * ways and give the picture back the right way round.
     */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, rd = 0, g = 0, b = 0;
            // Seeds the sum for x = 0 with indices clamped to the row, so the edge pixel counts
            // several times.
            for (int i = -r; i <= r; i++) {
                int c = in[row + Math.max(0, Math.min(i, w - 1))];
                a += c >>> 24;
                rd += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                // Writes to column y of row x in out, which transposes the picture.
                out[x * h + y] = (a / div) << 24 | (rd / div) << 16 | (g / div) << 8 | (b / div);
                // Slides the window by adding the pixel entering at x+r+1 and dropping the one
                // leaving at x-r, both clamped; with r = 1 the window 0,0,1 becomes 0,1,2.
                int cin = in[row + Math.min(x + r + 1, w - 1)];
                int cout = in[row + Math.max(x - r, 0)];
                a += (cin >>> 24) - (cout >>> 24);
                rd += ((cin >> 16) & 0xFF) - ((cout >> 16) & 0xFF);
                g += ((cin >> 8) & 0xFF) - ((cout >> 8) & 0xFF);
                b += (cin & 0xFF) - (cout & 0xFF);
            }
        }
    }
}
