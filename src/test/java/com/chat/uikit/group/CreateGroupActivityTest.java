package com.chat.uikit.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.act.WKCropImageActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.WKIM;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.callback.RequestCallback;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J26: name and members, an avatar picked and cropped, the group made on the backend, then its chat. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {
    @Test
    public void makesTheGroupWithItsAvatarAndOpensItsChat() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            UserInfoEntity[] me = new UserInfoEntity[1];
            LoginModel.getInstance().login("gina", "pw", (RequestCallback<UserInfoEntity>) u -> me[0] = u);
            Looping.until(() -> me[0] != null);
            AppConfig.getInstance().saveUserInfo(me[0]);
            CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, new Intent()
                    .putStringArrayListExtra("", new ArrayList<>(Arrays.asList("u1", "u2", "u3")))).setup().get();
            RecyclerView members = create.findViewById(R.id.recyclerView);
            members.measure(0, 0);
            members.layout(0, 0, 480, 800);
            Looping.row(members, 2).performClick();
            assertEquals(2, members.getAdapter().getItemCount());
            assertFalse(create.findViewById(R.id.createBtn).isEnabled());
            ((EditText) create.findViewById(R.id.nameEt)).setText("Team");
            assertTrue(create.findViewById(R.id.createBtn).isEnabled());

            // the system's picker hands back an image, then the crop screen hands back its crop
            File picked = new File(create.getCacheDir(), "picked.png");
            Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            create.findViewById(R.id.avatarLayout).performClick();
            Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
            shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
            assertEquals(WKCropImageActivity.class.getName(), crop.getComponent().getClassName());
            shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("", crop.getStringExtra("")));

            create.findViewById(R.id.createBtn).performClick();
            Intent[] chat = new Intent[1];
            Looping.until(() -> (chat[0] = shadowOf(create).getNextStartedActivity()) != null
                    && chat[0].getComponent() != null && chat[0].getComponent().getClassName().equals(ChatActivity.class.getName()));
            assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
            String groupNo = chat[0].getStringExtra("");
            assertNotNull(WKIM.getInstance().getChannelManager().getChannel(groupNo, (byte) 2).avatarCacheKey);
            assertTrue(create.isFinishing());
            // the members to add are a hidden literal, so the backend refuses them
            assertEquals(create.getString(R.string.add_members_failed, "members are required"), ShadowToast.getTextOfLatestToast());
        } finally {
            backend.stop();
        }
    }
}
