package com.chat.uikit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;
import com.xinbida.wukongim.WKIM;

import app.callback.RequestCallback;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J34: the default avatars in a grid; choosing one makes it the user's and refreshes the avatar's cache key. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDefaultAvatarActivityTest {
    @Test
    public void choosingAnAvatarMakesItTheUsersAndMarksItChosenNextTime() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            UserInfoEntity[] me = new UserInfoEntity[1];
            LoginModel.getInstance().login("avery", "pw", (RequestCallback<UserInfoEntity>) u -> me[0] = u);
            Looping.until(() -> me[0] != null);
            AppConfig.getInstance().saveUserInfo(me[0]);

            ChooseDefaultAvatarActivity choose = Robolectric.setupActivity(ChooseDefaultAvatarActivity.class);
            RecyclerView grid = choose.findViewById(R.id.recyclerView);
            Looping.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
            grid.measure(0, 0);
            grid.layout(0, 0, 480, 800);
            assertEquals(View.INVISIBLE, Looping.row(grid, 2).findViewById(R.id.selectedView).getVisibility());
            Looping.row(grid, 2).performClick();
            Looping.until(() -> choose.getString(R.string.avatar_update_success).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(choose.isFinishing());
            assertNotNull(WKIM.getInstance().getChannelManager().getChannel(me[0].uid, (byte) 1).avatarCacheKey);

            ChooseDefaultAvatarActivity again = Robolectric.setupActivity(ChooseDefaultAvatarActivity.class);
            RecyclerView next = again.findViewById(R.id.recyclerView);
            Looping.until(() -> next.getAdapter() != null && next.getAdapter().getItemCount() == 6);
            next.measure(0, 0);
            next.layout(0, 0, 480, 800);
            assertEquals(View.VISIBLE, Looping.row(next, 2).findViewById(R.id.selectedView).getVisibility());
        } finally {
            backend.stop();
        }
    }
}
