package com.chat.uikit.view.voice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Bars that rise and fall while a voice message records. */
public class VoiceRecordWaveView extends View {
    private static final int BARS = 9;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public VoiceRecordWaveView(Context context) {
        this(context, null);
    }

    public VoiceRecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void startAnimation() {
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / (BARS * 2f);
        for (int i = 0; i < BARS; i++) {
            float level = animator == null ? 0.2f : 0.2f + 0.8f * (float) Math.abs(Math.sin(phase + i * 0.7));
            float barHeight = getHeight() * level;
            float left = barWidth * (2 * i + 0.5f);
            canvas.drawRect(left, (getHeight() - barHeight) / 2, left + barWidth, (getHeight() + barHeight) / 2, paint);
        }
    }
}
