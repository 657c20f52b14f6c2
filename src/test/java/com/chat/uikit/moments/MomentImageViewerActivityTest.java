package com.chat.uikit.moments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chat.base.config.AvatarUrls;

import java.util.Arrays;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J29: the viewer pages through a moment's images; saving one stops at the download. */
@RunWith(RobolectricTestRunner.class)
public class MomentImageViewerActivityTest {
    @Test
    public void pagesThroughAMomentsImagesAndSavingStopsAtTheDownload() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            Activity feed = Robolectric.setupActivity(Activity.class);
            MomentImageViewerActivity.start(feed, Arrays.asList("a.png", "b.png", "c.png"), 1);
            Intent open = shadowOf(feed).getNextStartedActivity();
            // the list and the position go under one hidden extra key, so the position replaces the list
            MomentImageViewerActivity empty = Robolectric.buildActivity(MomentImageViewerActivity.class, open).setup().get();
            assertEquals(0, ((ViewPager) empty.findViewById(R.id.viewPager)).getAdapter().getCount());

            MomentImageViewerActivity viewer = Robolectric.buildActivity(MomentImageViewerActivity.class, new Intent()
                    .putStringArrayListExtra("", new java.util.ArrayList<>(Arrays.asList("a.png", "b.png",
                            AvatarUrls.getBaseUrl() + "c.png"))))
                    .setup().get();
            ViewPager pager = viewer.findViewById(R.id.viewPager);
            TextView index = viewer.findViewById(R.id.indexTv);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals("13", index.getText().toString()); // "1" + hidden separator + "3"
            pager.setCurrentItem(2);
            assertEquals("33", index.getText().toString());

            viewer.findViewById(R.id.titleRightLayout).performClick();
            // MomentRepository sends the token under a hidden header name, which OkHttp refuses
            Looping.until(() -> "name is empty".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.stop();
        }
    }
}
