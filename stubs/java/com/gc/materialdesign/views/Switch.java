/*
 * Stand-in for the MaterialDesign library's Switch, which no registry serves: a small working
 * on/off view with only the members this app calls.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the listener; setChecked only sets the state.
 */
public class Switch extends View {

    /** Told of the new state when a user's tap flips the switch. */
    public interface OnCheckListener {
        void onCheck(boolean checked);
    }

    private boolean checked;
    private OnCheckListener onCheckListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumWidth(96);
        setMinimumHeight(48);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                invalidate();
                if (onCheckListener != null) {
                    onCheckListener.onCheck(checked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOncheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setColor(checked ? Color.parseColor("#80CBC4") : Color.parseColor("#9E9E9E"));
        canvas.drawRoundRect(0, h / 4f, w, h * 3 / 4f, h / 4f, h / 4f, paint);
        paint.setColor(checked ? Color.parseColor("#00897B") : Color.parseColor("#F5F5F5"));
        canvas.drawCircle(checked ? w - h / 2f : h / 2f, h / 2f, h / 2f, paint);
    }
}
