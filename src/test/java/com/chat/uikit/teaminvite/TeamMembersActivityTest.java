package com.chat.uikit.teaminvite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.user.UserDetailActivity;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J32 (members): the team's members 20 a page with more on request, a search, and a member's page on a tap. */
@RunWith(RobolectricTestRunner.class)
public class TeamMembersActivityTest {
    @Test
    public void pagesSearchesAndOpensAMember() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            UserInfoEntity leader = Looping.login("tina");
            for (int i = 1; i <= 21; i++) {
                AppConfig.getInstance().saveUserInfo(Looping.login((i == 21 ? "zed" : "m") + i));
                Looping.post("team/join", "{\"inviter\":\"" + leader.uid + "\"}");
            }
            AppConfig.getInstance().saveUserInfo(leader);

            TeamMembersActivity members = Robolectric.setupActivity(TeamMembersActivity.class);
            RecyclerView list = members.findViewById(R.id.recyclerView);
            Looping.until(() -> list.getAdapter().getItemCount() == 20);
            assertEquals(View.VISIBLE, members.findViewById(R.id.loadMoreBtn).getVisibility());
            members.findViewById(R.id.loadMoreBtn).performClick();
            Looping.until(() -> list.getAdapter().getItemCount() == 21);
            assertEquals(View.GONE, members.findViewById(R.id.loadMoreBtn).getVisibility());

            ((EditText) members.findViewById(R.id.searchEt)).setText("zed");
            members.findViewById(R.id.searchBtn).performClick();
            Looping.until(() -> list.getAdapter().getItemCount() == 1);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            assertEquals("zed21", ((TextView) Looping.row(list, 0).findViewById(R.id.nameTv)).getText().toString());
            Looping.row(list, 0).performClick();
            Intent detail = shadowOf(members).getNextStartedActivity();
            assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());

            // a search while the one before still loads is run, and the older answer does not replace it
            ((EditText) members.findViewById(R.id.searchEt)).setText("m");
            members.findViewById(R.id.searchBtn).performClick();
            ((EditText) members.findViewById(R.id.searchEt)).setText("zed");
            members.findViewById(R.id.searchBtn).performClick();
            Thread.sleep(500);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            backend.stop();
        }
    }
}
