package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.chat.base.ui.components.AvatarView;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/team_invite. */
public final class TeamInviteBinding implements ViewBinding {
    private final View root;
    public final View loadingView;
    public final View errorLayout;
    public final TextView errorTv;
    public final View retryBtn;
    public final View contentLayout;
    public final View userCardLayout;
    public final AvatarView avatarView;
    public final TextView nicknameTv;
    public final TextView uidTv;
    public final View inviteCodeLayout;
    public final TextView inviteCodeTv;
    public final View copyBtn;
    public final View shareBtn;
    public final View posterBtn;
    public final View recordsBtn;
    public final View statsLayout;
    public final TextView totalCountTv;
    public final TextView directCountTv;
    public final TextView todayCountTv;
    public final TextView monthCountTv;
    public final TextView todayTipTv;
    public final View rewardLayout;
    public final TextView rewardSummaryTv;
    public final TextView rewardNextTv;
    public final ProgressBar rewardProgressBar;
    public final ViewGroup milestoneLayout;

    private TeamInviteBinding(View root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loadingView);
        errorLayout = root.findViewById(R.id.errorLayout);
        errorTv = root.findViewById(R.id.errorTv);
        retryBtn = root.findViewById(R.id.retryBtn);
        contentLayout = root.findViewById(R.id.contentLayout);
        userCardLayout = root.findViewById(R.id.userCardLayout);
        avatarView = root.findViewById(R.id.avatarView);
        nicknameTv = root.findViewById(R.id.nicknameTv);
        uidTv = root.findViewById(R.id.uidTv);
        inviteCodeLayout = root.findViewById(R.id.inviteCodeLayout);
        inviteCodeTv = root.findViewById(R.id.inviteCodeTv);
        copyBtn = root.findViewById(R.id.copyBtn);
        shareBtn = root.findViewById(R.id.shareBtn);
        posterBtn = root.findViewById(R.id.posterBtn);
        recordsBtn = root.findViewById(R.id.recordsBtn);
        statsLayout = root.findViewById(R.id.statsLayout);
        totalCountTv = root.findViewById(R.id.totalCountTv);
        directCountTv = root.findViewById(R.id.directCountTv);
        todayCountTv = root.findViewById(R.id.todayCountTv);
        monthCountTv = root.findViewById(R.id.monthCountTv);
        todayTipTv = root.findViewById(R.id.todayTipTv);
        rewardLayout = root.findViewById(R.id.rewardLayout);
        rewardSummaryTv = root.findViewById(R.id.rewardSummaryTv);
        rewardNextTv = root.findViewById(R.id.rewardNextTv);
        rewardProgressBar = root.findViewById(R.id.rewardProgressBar);
        milestoneLayout = root.findViewById(R.id.milestoneLayout);
    }

    public static TeamInviteBinding inflate(LayoutInflater inflater) {
        return new TeamInviteBinding(inflater.inflate(R.layout.team_invite, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
