package com.chat.base.views.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A container drawn behind a card (the blur of the view behind it is not rendered here). */
public class ShapeBlurView extends FrameLayout {
    public ShapeBlurView(Context context) {
        super(context);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
