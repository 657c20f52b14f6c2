package r5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/activity_checkin. */
public final class ActivityCheckinBinding implements ViewBinding {
    private final View root;
    public final RecyclerView calendarRecycler;
    public final RecyclerView progressRecycler;
    public final RecyclerView recordRecycler;
    public final Button btnPrev;
    public final Button btnNext;
    public final Button btnCheckin;
    public final Button btnWallet;
    public final View loadingView;
    public final TextView emptyRecordView;
    public final TextView emptyProgressView;
    public final TextView tvMonth;
    public final TextView tvStreakDays;
    public final TextView tvTotalDays;
    public final TextView tvPoints;
    public final TextView tvTodayReward;
    public final TextView tvTotalReward;
    public final TextView tvNextReward;
    public final TextView tvRulesTitle;
    public final TextView tvRules;

    private ActivityCheckinBinding(View root) {
        this.root = root;
        calendarRecycler = root.findViewById(R.id.calendarRecycler);
        progressRecycler = root.findViewById(R.id.progressRecycler);
        recordRecycler = root.findViewById(R.id.recordRecycler);
        btnPrev = root.findViewById(R.id.btnPrev);
        btnNext = root.findViewById(R.id.btnNext);
        btnCheckin = root.findViewById(R.id.btnCheckin);
        btnWallet = root.findViewById(R.id.btnWallet);
        loadingView = root.findViewById(R.id.loadingView);
        emptyRecordView = root.findViewById(R.id.emptyRecordView);
        emptyProgressView = root.findViewById(R.id.emptyProgressView);
        tvMonth = root.findViewById(R.id.tvMonth);
        tvStreakDays = root.findViewById(R.id.tvStreakDays);
        tvTotalDays = root.findViewById(R.id.tvTotalDays);
        tvPoints = root.findViewById(R.id.tvPoints);
        tvTodayReward = root.findViewById(R.id.tvTodayReward);
        tvTotalReward = root.findViewById(R.id.tvTotalReward);
        tvNextReward = root.findViewById(R.id.tvNextReward);
        tvRulesTitle = root.findViewById(R.id.tvRulesTitle);
        tvRules = root.findViewById(R.id.tvRules);
    }

    public static ActivityCheckinBinding inflate(LayoutInflater inflater) {
        return new ActivityCheckinBinding(inflater.inflate(R.layout.activity_checkin, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
