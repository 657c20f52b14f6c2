package com.chat.uikit.teaminvite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.UserInfoEntity;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J32 (home): the user's invite code, team counts and reward progress, and the invite records. */
@RunWith(RobolectricTestRunner.class)
public class TeamInviteActivityTest {
    @Test
    public void showsTheCodeCountsAndRewardProgressAndOpensTheRecords() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            UserInfoEntity leader = Looping.login("uma");
            for (String name : new String[]{"v1", "v2"}) {
                AppConfig.getInstance().saveUserInfo(Looping.login(name));
                Looping.post("team/join", "{\"inviter\":\"" + leader.uid + "\"}");
            }
            AppConfig.getInstance().saveUserInfo(leader);

            TeamInviteActivity invite = Robolectric.setupActivity(TeamInviteActivity.class);
            TextView code = invite.findViewById(R.id.inviteCodeTv);
            Looping.until(() -> "INV-uma".equals(code.getText().toString()));
            assertEquals("2", ((TextView) invite.findViewById(R.id.totalCountTv)).getText().toString());
            Looping.until(() -> ((ProgressBar) invite.findViewById(R.id.rewardProgressBar)).getProgress() == 40);
            assertEquals(invite.getString(R.string.team_invite_reward_next, 5, "5.00"),
                    ((TextView) invite.findViewById(R.id.rewardNextTv)).getText().toString());

            invite.findViewById(R.id.recordsBtn).performClick();
            Intent records = shadowOf(invite).getNextStartedActivity();
            assertEquals(TeamRecordsActivity.class.getName(), records.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theTeamTreeShowsTheRootsChildrenAndUnfoldsOneOnATap() {
        com.chat.uikit.teaminvite.entity.TeamTreeNode grandchild = new com.chat.uikit.teaminvite.entity.TeamTreeNode();
        grandchild.uid = "g1";
        com.chat.uikit.teaminvite.entity.TeamTreeNode child = new com.chat.uikit.teaminvite.entity.TeamTreeNode();
        child.uid = "c1";
        child.nickname = "Cara";
        child.children = java.util.Arrays.asList(grandchild);
        com.chat.uikit.teaminvite.entity.TeamTreeNode root = new com.chat.uikit.teaminvite.entity.TeamTreeNode();
        root.uid = "r1";
        root.children = java.util.Arrays.asList(child);
        app.teaminvite.adapter.TeamTreeAdapter tree = new app.teaminvite.adapter.TeamTreeAdapter();
        tree.setRootNode(root);
        assertEquals(2, tree.getItemCount());
        assertEquals("Cara", ((TextView) Looping.row(Looping.laidOut(tree), 1).findViewById(R.id.nameTv)).getText().toString());
        tree.toggleExpand(1);
        assertEquals(3, tree.getItemCount());
        tree.toggleExpand(1);
        assertEquals(2, tree.getItemCount());
    }
}
