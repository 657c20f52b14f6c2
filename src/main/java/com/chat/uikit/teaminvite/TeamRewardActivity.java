package com.chat.uikit.teaminvite;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;

import app.callback.RequestCallback;
import app.teaminvite.TeamInviteModel;
import reward.RewardUtils;

/** The user's progress towards the invite rewards. */
public class TeamRewardActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout milestones = new LinearLayout(this);
        milestones.setOrientation(LinearLayout.VERTICAL);
        setContentView(milestones);
        TeamInviteModel.getInstance().getRewardProgress(new RequestCallback<TeamInviteRewardProgress>() {
            @Override
            public void onSuccess(TeamInviteRewardProgress result) {
                RewardUtils.renderMilestones(TeamRewardActivity.this, getLayoutInflater(), milestones, result);
            }
        });
    }
}
