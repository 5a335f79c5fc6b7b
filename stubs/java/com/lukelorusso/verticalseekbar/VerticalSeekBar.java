// Stand-in for lukelorusso's VerticalSeekBar: a vertical bar filled from the bottom; a touch-drag sets it.
package com.lukelorusso.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalSeekBar extends View {
    // The library's onProgressChangeListener: (Int) -> Unit
    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    public int maxValue = 100;
    public int progress = 50;
    public int barBackgroundStartColor = 0xFFFFFFFF;
    public int barBackgroundEndColor = 0x70000000;
    public OnProgressChangeListener onProgressChangeListener;
    private final Paint paint = new Paint();

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxValue, progress));
        invalidate();
        if (onProgressChangeListener != null) {
            onProgressChangeListener.onProgressChanged(this.progress);
        }
    }

    public void setBarBackgroundStartColor(int color) {
        barBackgroundStartColor = color;
        invalidate();
    }

    public void setBarBackgroundEndColor(int color) {
        barBackgroundEndColor = color;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        setProgress(Math.round(maxValue * (getHeight() - event.getY()) / getHeight()));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        paint.setShader(new LinearGradient(0, 0, 0, h, barBackgroundStartColor, barBackgroundEndColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), h, paint);
        paint.setShader(null);
        // The filled part is always this one blue here, while the library paints it with its own
        // progress gradient colors, which this stub lacks.
        paint.setColor(0xFF2196F3);
        canvas.drawRect(0, h - (float) h * progress / Math.max(1, maxValue), getWidth(), h, paint);
    }
}
