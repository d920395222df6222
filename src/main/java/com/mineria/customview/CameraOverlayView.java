/*
 * setFaces stores the faces and invalidates. onDraw then maps each face rect from camera space to
 * view pixels and strokes it, and draws nothing while the faces are null.
 */
package com.mineria.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

/**
 * Transparent view over the camera preview that draws a frame round each detected face.
 */
public class CameraOverlayView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Camera.Face[] mFaces;

    public CameraOverlayView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.YELLOW);
        // A 3dp stroke, so the frame looks equally thick at every screen density.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Shows a frame round each face; null clears them. */
    public void setFaces(Camera.Face[] faces) {
        mFaces = faces;
        invalidate();
    }

    /** A face's rect is in the camera's -1000..1000 space, mapped here onto the view's size. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mFaces == null) {
            return;
        }
        // This is the size of one unit of the 2000-wide camera space. For example, a
        // 1000-pixel-wide view gives 0.5, so left -1000 maps to 0 and right 1000 maps to 1000.
        float sx = getWidth() / 2000f;
        float sy = getHeight() / 2000f;
        for (Camera.Face face : mFaces) {
            Rect r = face.rect;
            canvas.drawRect((r.left + 1000) * sx, (r.top + 1000) * sy,
                    (r.right + 1000) * sx, (r.bottom + 1000) * sy, mPaint);
        }
    }
}
