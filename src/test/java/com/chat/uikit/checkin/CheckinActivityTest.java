package com.chat.uikit.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J28: the campaign and status load, a tap checks in on the backend, the reward dialog shows the streak, and the button stays off. */
@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest {
    @Test
    public void checksInOnceAndShowsTheStreak() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            AppConfig.getInstance().saveUserInfo(Looping.login("cora"));
            CheckinActivity checkin = Robolectric.setupActivity(CheckinActivity.class);
            Button button = checkin.findViewById(R.id.btnCheckin);
            Looping.until(() -> button.isEnabled() && checkin.getString(R.string.checkin_btn).equals(button.getText().toString()));

            button.performClick();
            Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            TextView days = ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_days);
            assertEquals(checkin.getString(R.string.checkin_reward_days_format, 1), days.getText().toString());
            Looping.until(() -> checkin.getString(R.string.checkin_already_checked).equals(button.getText().toString()));
            assertFalse(button.isEnabled());
            assertEquals("1", ((TextView) checkin.findViewById(R.id.tvStreakDays)).getText().toString());
            assertTrue(((TextView) checkin.findViewById(R.id.emptyRecordView)).getVisibility() != android.view.View.VISIBLE);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aNewSelectionRefreshesTheDaySelectedBefore() {
        model.CalendarData month = new model.CalendarData();
        month.days = new java.util.ArrayList<>();
        for (String date : new String[]{"2026-12-01", "2026-12-02"}) {
            model.CalendarData.ErrorInfo day = new model.CalendarData.ErrorInfo();
            day.date = date;
            month.days.add(day);
        }
        app.ui.adapter.CalendarAdapter adapter = new app.ui.adapter.CalendarAdapter(null);
        adapter.setMonth(month);
        java.util.List<Integer> refreshed = new java.util.ArrayList<>();
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                refreshed.add(start);
            }
        });
        adapter.setSelectedDate("2026-12-01");
        refreshed.clear();
        adapter.setSelectedDate("2026-12-02");
        assertTrue(refreshed.contains(adapter.indexOfDate("2026-12-01")));
        assertTrue(refreshed.contains(adapter.indexOfDate("2026-12-02")));
    }
}
