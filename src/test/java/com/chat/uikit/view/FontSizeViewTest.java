package com.chat.uikit.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.uikit.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J3: the font-size slider on the main screen snaps to the nearest tick and keeps the choice. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeViewTest {
    @Test
    public void draggingSnapsToTheNearestTickAndKeepsIt() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        FontSizeView slider = tabs.findViewById(R.id.fontSizeView);
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 1000, 200);
        // circleRadius 12dp pads both ends; five segments between six ticks
        int padding = Math.round(12 * tabs.getResources().getDisplayMetrics().density);
        int segment = (1000 - 2 * padding) / 5;
        float nearTickThree = padding + segment * 3 + segment / 4f;

        long now = SystemClock.uptimeMillis();
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, nearTickThree, 100, 0));
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, nearTickThree, 100, 0));
        assertEquals(3, WKSharedPreferencesUtil.getInstance().getInt(TabActivity.FONT_SIZE_POSITION));
        // a release more than half a segment past the last tick snaps to it
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1200, 100, 0));
        assertEquals(5, WKSharedPreferencesUtil.getInstance().getInt(TabActivity.FONT_SIZE_POSITION));
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, nearTickThree, 100, 0));

        TabActivity again = Robolectric.buildActivity(TabActivity.class).setup().get();
        int[] reported = new int[1];
        FontSizeView restored = again.findViewById(R.id.fontSizeView);
        restored.setChangeCallbackListener(position -> reported[0] = position);
        restored.setDefaultPosition(WKSharedPreferencesUtil.getInstance().getInt(TabActivity.FONT_SIZE_POSITION));
        assertEquals(3, reported[0]);
    }
}
