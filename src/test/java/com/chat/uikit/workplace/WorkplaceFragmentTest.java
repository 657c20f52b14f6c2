package com.chat.uikit.workplace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.TabActivity;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J35: the discover tab of the main screen lists the backend's entries (the fixed one, under the hidden key, goes: the campaign is never read as visible) and apps; adding an app puts it in the user's apps. */
@RunWith(RobolectricTestRunner.class)
public class WorkplaceFragmentTest {
    @Test
    public void theDiscoverTabAddsAnAppAndOpensAnEntry() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            AppConfig.getInstance().saveUserInfo(Looping.login("walt"));
            TabActivity main = Robolectric.setupActivity(TabActivity.class);
            main.findViewById(R.id.discoverBtn).performClick();
            Looping.until(() -> main.findViewById(R.id.categoryAppsRecyclerView) != null);
            RecyclerView entries = main.findViewById(R.id.discoverRecyclerView);
            RecyclerView categoryApps = main.findViewById(R.id.categoryAppsRecyclerView);
            RecyclerView myApps = main.findViewById(R.id.myAppsRecyclerView);
            Looping.until(() -> entries.getAdapter().getItemCount() == 3 && categoryApps.getAdapter().getItemCount() == 2);
            assertEquals(View.GONE, myApps.getVisibility());

            categoryApps.measure(0, 0);
            categoryApps.layout(0, 0, 1080, 1920);
            Looping.row(categoryApps, 0).findViewById(R.id.s).performClick();
            Looping.until(() -> myApps.getVisibility() == View.VISIBLE && myApps.getAdapter().getItemCount() == 1);

            android.os.SystemClock.sleep(1000); // past the click debounce of the add click
            entries.measure(0, 0);
            entries.layout(0, 0, 1080, 1920);
            Looping.row(entries, 0).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(DiscoverPlaceholderActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
