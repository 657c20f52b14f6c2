package app.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;

import app.callback.RequestCallback;
import backend.BackendServer;
import db.NewFriendDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

/** J25: friend requests reach the new-friend table, friends sync into the IM store, refuse and unfriend. */
@RunWith(RobolectricTestRunner.class)
public class FriendModelTest {
    @Test
    public void requestsAreKeptAndRefusedAndFriendsSyncIntoTheStoreUntilUnfriended() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            UserInfoEntity ann = Looping.login("ann");
            UserInfoEntity cid = Looping.login("cid");
            UserInfoEntity bob = Looping.login("bob");
            // ann and cid ask bob from their own apps (the app itself cannot post JSON: the media type is hidden)
            for (UserInfoEntity applicant : new UserInfoEntity[]{ann, cid}) {
                AppConfig.getInstance().saveUserInfo(applicant);
                Looping.post("friend/apply", "{\"to_uid\":\"" + bob.uid + "\",\"remark\":\"hi from "
                        + applicant.uid + "\",\"token\":\"vc-" + bob.uid + "\"}");
            }
            AppConfig.getInstance().saveUserInfo(bob);
            complete(cb -> FriendModel.getInstance().syncFriendApplies(cb));
            NewFriendEntity fromAnn = NewFriendDatabase.getInstance().getByUid(ann.uid);
            assertEquals("hi from " + ann.uid, fromAnn.remark);
            assertEquals(0, fromAnn.status);

            assertEquals(200, complete(cb -> FriendModel.getInstance().rejectFriend(cid.uid, cb)));
            Looping.post("friend/sure", "{\"to_uid\":\"" + ann.uid + "\"}");
            assertEquals(200, complete(cb -> FriendModel.getInstance().syncFriends(cb)));
            WKChannel friend = WKIM.getInstance().getChannelManager().getChannel(ann.uid, (byte) 1);
            assertNotNull(friend);
            assertEquals(1, friend.follow);

            WKMsg msg = new WKMsg();
            msg.channelID = ann.uid;
            msg.channelType = 1;
            WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(msg, false);
            assertEquals(200, complete(cb -> FriendModel.getInstance().deleteFriend(ann.uid, cb)));
            assertEquals(200, complete(cb -> FriendModel.getInstance().syncFriends(cb)));
            Looping.until(() -> WKIM.getInstance().getMsgManager().getChannelMessages(ann.uid, (byte) 1).isEmpty());
            assertTrue(WKIM.getInstance().getConversationManager().getAll().stream().noneMatch(c -> c.channelID.equals(ann.uid)));
            assertEquals(404, complete(cb -> FriendModel.getInstance().deleteFriend("nobody", cb)));
            assertNull(NewFriendDatabase.getInstance().getByUid("nobody"));
        } finally {
            backend.stop();
        }
    }


    private static int complete(java.util.function.Consumer<app.callback.FriendApplyCallback> call) throws InterruptedException {
        int[] code = {0};
        call.accept((c, msg) -> code[0] = c);
        Looping.until(() -> code[0] != 0);
        return code[0];
    }
}
