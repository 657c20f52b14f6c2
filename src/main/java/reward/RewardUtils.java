package reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;

import java.util.Locale;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The invite reward's figures: an amount in cents as money, how far the user is, and the milestones. */
public final class RewardUtils {
    private RewardUtils() {
    }

    public static String formatCents(long cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    /** The share of the way from no invites to the next reward (0 to 1; 1 when none is left). */
    public static float progressRatio(TeamInviteRewardProgress progress) {
        long target = progress.invite_count + progress.next_count;
        return target <= 0 ? 1f : (float) progress.invite_count / target;
    }

    /** One line per milestone: the invites so far, and the invites of the next reward. */
    public static void renderMilestones(Context context, LayoutInflater inflater, ViewGroup layout,
                                        TeamInviteRewardProgress progress) {
        layout.removeAllViews();
        TextView reached = new TextView(context);
        reached.setText(context.getString(R.string.team_invite_reward_summary, progress.invite_count));
        layout.addView(reached);
        if (progress.next_count > 0) {
            TextView next = new TextView(context);
            next.setText(context.getString(R.string.team_invite_reward_next,
                    progress.invite_count + progress.next_count, formatCents(progress.next_reward_cents)));
            layout.addView(next);
        }
    }
}
