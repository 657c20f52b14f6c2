/*
 * Draws a horizontal slider of evenly spaced ticks with text labels over the first, second and
 * last tick and a round, shadowed thumb, and reports which tick the user settles on. Styled
 * attributes are read once at construction to build the paints. onSizeChanged then computes the
 * tick points from the current size, and both onDraw and onTouchEvent depend on that list. The
 * thumb follows the finger during a drag, snaps to the nearest tick on release and passes that
 * tick's index to the registered listener; setDefaultPosition moves it from code.
 */
package com.chat.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.UiUtils;

import app.res.ColorRes;
import app.res.StringRes;
import app.res.StyleableRes;

import java.util.ArrayList;
import java.util.List;

public class FontSizeView extends View {
    private final int defaultColor = Color.rgb(0x21, 0x21, 0x21);
    private Paint axisPaint, smallTextPaint, largeTextPaint, labelPaint, thumbPaint;
    private int axisColor = Color.BLACK;
    private int textColor = Color.BLACK;

    /**
     * Text sizes are plain numbers in sp, converted to pixels only when the paints are built.
     */
    private int smallTextSize = 14;
    private int labelTextSize = 16;
    private int largeTextSize = 28;
    private int highlightColor = Color.WHITE;
    private float sampleTextWidth;
    private float lastLabelWidth;
    private float hintWidth;
    private int defaultStrokeWidth;
    private int defaultPadding;
    private int strokeWidth;
    private int paddingStart;
    /**
     * Number of gaps between ticks; the slider has one more tick than this.
     */
    private int segmentCount = 7;

    private float centerY;
    private int viewWidth, viewHeight, segmentWidth, defaultPosition = 1, selectedIndex;
    private float thumbX = 0;

    /**
     * Tick centres, rebuilt on every size change; index i is the position value reported to the
     * listener.
     */
    private final List<Point> points = new ArrayList<>();

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Returns the first tick whose x lies within half a segment of x and, as a side effect,
     * records its index in selectedIndex. When x sits exactly midway between two ticks, the lower
     * index wins. Any x between the first and last tick is within half a segment of some tick, so
     * null comes back only for x outside that span.
     */
    private Point findPointNear(float x) {
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            if (Math.abs(point.x - x) <= segmentWidth / 2f) {
                selectedIndex = i;
                return point;
            }
        }
        return null;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        textColor = ContextCompat.getColor(context, ColorRes.font_size_text);

        defaultStrokeWidth = UiUtils.dpToPixels(2);
        defaultPadding = UiUtils.dpToPixels(35);
        paddingStart = defaultPadding;
        strokeWidth = UiUtils.dpToPixels(1);
        // Attributes are applied before any paint is created, because each paint takes the colour,
        // width or size current at that moment.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.FontSizeView);
        for (int i = 0, count = typedArray.getIndexCount(); i < count; i++) {
            applyAttribute(typedArray.getIndex(i), typedArray);
        }
        typedArray.recycle();

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        axisPaint.setStrokeWidth(strokeWidth);

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(textColor);
        smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        smallTextPaint.setTextSize(UiUtils.spToPx(smallTextSize));
        sampleTextWidth = smallTextPaint.measureText(Hd47efa63._se_v1("").intern());

        largeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeTextPaint.setColor(textColor);
        largeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        largeTextPaint.setTextSize(UiUtils.spToPx(largeTextSize));
        lastLabelWidth = largeTextPaint.measureText(Hd47efa63._se_v1("").intern());

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(textColor);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(UiUtils.spToPx(labelTextSize));
        hintWidth = labelPaint.measureText(context.getString(StringRes.font_size_label_sample));

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(highlightColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        // Software rendering is set for this view so the shadow layer on the thumb circle is
        // drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        thumbPaint.setShadowLayer(2, 0, 0, Color.rgb(0x21, 0x21, 0x21));
    }

    private void applyAttribute(int attr, TypedArray typedArray) {
        if (attr == StyleableRes.FontSizeView_lineColor) {
            axisColor = typedArray.getColor(attr, defaultColor);
        } else if (attr == StyleableRes.FontSizeView_circleColor) {
            highlightColor = typedArray.getColor(attr, Color.WHITE);
        } else if (attr == StyleableRes.FontSizeView_lineWidth) {
            strokeWidth = typedArray.getDimensionPixelSize(attr, defaultStrokeWidth);
        } else if (attr == StyleableRes.FontSizeView_circleRadius) {
            // The circleRadius attribute sets paddingStart, which serves both as the thumb radius
            // and as the inset of the first and last tick from the edges.
            paddingStart = typedArray.getDimensionPixelSize(attr, defaultPadding);
        } else if (attr == StyleableRes.FontSizeView_totalCount) {
            segmentCount = typedArray.getInteger(attr, 5);
        } else if (attr == StyleableRes.FontSizeView_textColor) {
            textColor = typedArray.getColor(attr, textColor);
        } else if (attr == StyleableRes.FontSizeView_minTextSize) {
            smallTextSize = typedArray.getInteger(attr, smallTextSize);
        } else if (attr == StyleableRes.FontSizeView_standardTextSize) {
            labelTextSize = typedArray.getInteger(attr, labelTextSize);
        } else if (attr == StyleableRes.FontSizeView_maxTextSize) {
            largeTextSize = typedArray.getInteger(attr, largeTextSize);
        } else if (attr == StyleableRes.FontSizeView_defaultPosition) {
            defaultPosition = typedArray.getInteger(attr, defaultPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Labels sit 50 pixels above the axis line, whose y uses integer division of the height.
        float labelY = viewHeight / 2 - 50;
        // Each label is centred on its tick by subtracting half the width measured in
        // initAttributes; the middle label uses the tick at index 1, so at least two ticks are
        // needed.
        canvas.drawText(Hd47efa63._se_v1("").intern(), points.get(0).x - sampleTextWidth / 2, labelY, smallTextPaint);
        canvas.drawText(getContext().getString(StringRes.font_size_standard), points.get(1).x - hintWidth / 2, labelY, labelPaint);
        canvas.drawText(Hd47efa63._se_v1("").intern(), points.get(points.size() - 1).x - lastLabelWidth / 2, labelY, largeTextPaint);
        canvas.drawLine(points.get(0).x, viewHeight / 2, points.get(points.size() - 1).x, viewHeight / 2, axisPaint);
        for (Point point : points) {
            // Each tick is a 40-pixel vertical line centred on the axis and shifted one pixel
            // right, as the thumb is below.
            canvas.drawLine(point.x + 1, viewHeight / 2 - 20, point.x + 1, viewHeight / 2 + 20, axisPaint);
        }
        // Clamping keeps the whole circle, whose radius is paddingStart, inside the view while the
        // finger drags past an edge.
        if (thumbX < paddingStart) {
            thumbX = paddingStart;
        }
        if (thumbX > viewWidth - paddingStart) {
            thumbX = viewWidth - paddingStart;
        }

        canvas.drawCircle(thumbX + 1, centerY, paddingStart, thumbPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        centerY = viewHeight / 2;
        // Worked example: with w = 1000, paddingStart = 100 and segmentCount = 7, segmentWidth is
        // 800 / 7 = 114 after integer division. That gives ticks at 100, 214, … 898, so the last
        // tick can sit a few pixels short of the right inset.
        segmentWidth = (viewWidth - paddingStart * 2) / segmentCount;
        points.clear();
        for (int i = 0; i <= segmentCount; i++) {
            points.add(new Point(paddingStart + segmentWidth * i, viewHeight / 2));
        }
        // defaultPosition must be between 0 and segmentCount to index this list.
        thumbX = points.get(defaultPosition).x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event moves the thumb to the raw finger x; onDraw clamps it to the view when
        // drawing.
        thumbX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // a release beyond an end snaps to that end's tick
                thumbX = Math.max(points.get(0).x, Math.min(thumbX, points.get(points.size() - 1).x));
                // After the clamp some tick is always within half a segment, so this finds the
                // nearest tick and updates selectedIndex before it is reported.
                Point nearestPoint = findPointNear(thumbX);
                if (nearestPoint != null) {
                    thumbX = points.get(selectedIndex).x;
                    invalidate();
                }
                // The listener is called on every release, even when the index has not changed.
                if (positionListener != null) {
                    positionListener.onPositionChanged(selectedIndex);
                }
                break;
        }

        // Consuming the down event keeps the move and up events of the same gesture coming to this
        // view.
        return true;
    }

    private OnPositionChangeListener positionListener;

    public interface OnPositionChangeListener {
        void onPositionChanged(int position);
    }

    public void setChangeCallbackListener(OnPositionChangeListener listener) {
        this.positionListener = listener;
    }

    /**
     * Before the first layout the points list is empty, so only the field is stored and
     * onSizeChanged places the thumb later; the listener hears the new position either way.
     */
    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
        if (!points.isEmpty()) {
            thumbX = points.get(defaultPosition).x;
        }
        if (positionListener != null) {
            positionListener.onPositionChanged(defaultPosition);
        }
        invalidate();
    }
}
