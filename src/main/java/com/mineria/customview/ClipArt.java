/*
 * onMeasure sizes the sticker, the first onSizeChanged centres it, and onTouchEvent moves it with
 * setX and setY clamped to the parent and clicks it on release. disableAll hides the dashed frame
 * that onDraw strokes; each release shows it again.
 */
package com.mineria.customview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sticker on the editor's sticker layer. It is an 80dp square (smaller only if the layer is),
 * starts in the middle of the layer and follows a finger (by translation, which drawing the layer
 * into a bitmap keeps). While it is the selected sticker it shows a dashed frame; each touch that
 * ends on it clicks it and shows the frame again.
 */
public class ClipArt extends ImageView {

    /** Side of the square sticker, unless the layer is smaller. */
    private static final int SIZE_DP = 80;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * True from the start, so a newly added sticker shows its frame.
     */
    private boolean frameShown = true;
    /**
     * Guards the centring so later size changes leave a moved sticker where it is.
     */
    private boolean placed;
    /**
     * Screen coordinates at ACTION_DOWN. Raw values are used because the view itself moves under
     * the finger, which would shift view-local coordinates.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Position of the sticker when the finger went down; each move is applied from here rather
     * than accumulated.
     */
    private float startX;
    private float startY;

    public ClipArt(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 6dp padding keeps the picture clear of the dashed frame drawn at the view's edges.
        int pad = (int) (6 * density);
        setPadding(pad, pad, pad, pad);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        framePaint.setPathEffect(new DashPathEffect(new float[] {6 * density, 4 * density}, 0));
    }

    /** Shows the asset caps/name. */
    public void setImage(String name) {
        try {
            InputStream in = getContext().getAssets().open("caps/" + name);
            setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Hides the selection frame. */
    public void disableAll() {
        frameShown = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, density 2 gives 160 pixels, and in a 120-pixel-high layer the side becomes
        // 120.
        int side = Math.min((int) (SIZE_DP * getResources().getDisplayMetrics().density),
                Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)));
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed) {
            placed = true;
            View parent = (View) getParent();
            setX((parent.getWidth() - w) / 2f);
            setY((parent.getHeight() - h) / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                float x = startX + event.getRawX() - downRawX;
                float y = startY + event.getRawY() - downRawY;
                // Clamped so the sticker stays inside the layer: in a 500-pixel-wide layer a
                // 160-pixel sticker keeps x within 0..340.
                setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
                break;
            case MotionEvent.ACTION_UP:
                // The click listener deselects every sticker and records this one as selected.
                performClick();
                // Set after performClick, since the listener hides the frame of every sticker,
                // this one included.
                frameShown = true;
                invalidate();
                break;
            default:
                break;
        }
        // Consumes every event so this view receives the move and up events of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameShown) {
            // Half the stroke width in from each edge, so the whole stroke lies inside the view
            // and is not clipped.
            float inset = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        }
    }
}
