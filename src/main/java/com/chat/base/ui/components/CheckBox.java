package com.chat.base.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/** A round check box: a border when unchecked, a filled circle with a mark when checked. */
public class CheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private boolean drawBackground;
    private boolean hasBorder;
    private int strokeWidth = 2;
    private int borderColor = 0xFFC8CDD4;
    private int fillColor = 0xFF1E6FD9;
    private int markColor = 0xFFFFFFFF;
    private Drawable mark;

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResId(Context context, int resId) {
        mark = ContextCompat.getDrawable(context, resId);
        invalidate();
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        invalidate();
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /** Width and height in dp. */
    public void setSize(int sizeDp) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = params.height = Math.round(sizeDp * getResources().getDisplayMetrics().density);
            setLayoutParams(params);
        }
    }

    public void setColor(int fillColor, int markColor) {
        this.fillColor = fillColor;
        this.markColor = markColor;
        invalidate();
    }

    public void setChecked(boolean checked, boolean animated) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (checked && drawBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            if (mark != null) {
                mark.setTint(markColor);
                mark.setBounds(0, 0, getWidth(), getHeight());
                mark.draw(canvas);
            }
        } else if (hasBorder) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(borderColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth / 2f, paint);
        }
    }
}
