package com.chat.uikit.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;

import app.callback.RequestCallback;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J30: a like on the user's moment shows as an unread notice; marking it read posts JSON, which cannot go out. */
@RunWith(RobolectricTestRunner.class)
public class MomentNotificationsActivityTest {
    @Test
    public void aLikeShowsAsAnUnreadNoticeAndItsMomentOpens() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            UserInfoEntity author = Looping.login("nora");
            UserInfoEntity liker = Looping.login("liam");
            AppConfig.getInstance().saveUserInfo(author);
            String momentId = Looping.post("moments", "{\"content\":\"sunset\"}").getString("moment_id");
            AppConfig.getInstance().saveUserInfo(liker);
            Looping.post("moments/" + momentId + "/likes", "{}");
            AppConfig.getInstance().saveUserInfo(author);

            MomentNotificationsActivity notices = Robolectric.setupActivity(MomentNotificationsActivity.class);
            RecyclerView list = notices.findViewById(R.id.recyclerView);
            Looping.until(() -> list.getAdapter().getItemCount() == 1);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            assertEquals("liam", ((TextView) Looping.row(list, 0).findViewById(R.id.nameTv)).getText().toString());
            assertEquals(Typeface.BOLD, ((TextView) Looping.row(list, 0).findViewById(R.id.contentTv)).getTypeface().getStyle());
            assertEquals(View.GONE, notices.findViewById(R.id.emptyView).getVisibility());
            try {
                Looping.row(list, 0).performClick();
                org.junit.Assert.fail("the notice was marked read");
            } catch (IllegalArgumentException expected) {
                // MomentRepository posts the mark as JSON, whose media type is a hidden literal
                assertTrue(expected.getMessage().contains("MomentService.submitFlagged"));
            }

            MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class,
                    new Intent().putExtra("", momentId)).setup().get();
            Looping.until(() -> "sunset".equals(text(detail)));
        } finally {
            backend.stop();
        }
    }

    private static String text(MomentDetailActivity detail) {
        android.view.ViewGroup content = detail.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

}
