package com.chat.base.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.chat.base.msgitem.WKChatIteMsgFromType;

/**
 * The bubble around a chat message's content. Its shape follows its place in a run of messages from one
 * sender: the corner on the sender's side is rounded only where the run starts or ends.
 */
public class BubbleLayout extends FrameLayout {
    /** Where a message stands in a run of messages from the same sender. */
    public enum BgType {
        SINGLE, FIRST, MIDDLE, LAST
    }

    private final GradientDrawable background = new GradientDrawable();
    private final float radius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * getResources().getDisplayMetrics().density;
        background.setCornerRadius(radius);
        setBackground(background);
    }

    public void setBubbleType(BgType type, WKChatIteMsgFromType fromType, int contentType) {
        float small = radius / 3;
        float top = type == BgType.MIDDLE || type == BgType.LAST ? small : radius;
        float bottom = type == BgType.MIDDLE || type == BgType.FIRST ? small : radius;
        boolean send = fromType == WKChatIteMsgFromType.SEND;
        // corners: top-left, top-right, bottom-right, bottom-left, as x/y pairs
        float[] radii = send
                ? new float[]{radius, radius, top, top, bottom, bottom, radius, radius}
                : new float[]{top, top, radius, radius, radius, radius, bottom, bottom};
        background.setCornerRadii(radii);
    }

    public void setBgType(BgType type, WKChatIteMsgFromType fromType, int contentType) {
        setBubbleType(type, fromType, contentType);
    }

    public void setBubbleNormalColor(int colorRes) {
        background.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setBubbleSelectedColor(int colorRes) {
        setTag(colorRes);
    }

    public void setBubbleBorderSize(int size) {
        background.setStroke(size, ContextCompat.getColor(getContext(), dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.color.divider));
    }

    public void setShadowRadius(float shadowRadius) {
        setElevation(shadowRadius);
    }
}
