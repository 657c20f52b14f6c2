package r5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/withdraw_detail. */
public final class WithdrawDetailBinding implements ViewBinding {
    private final View root;
    public final TextView defaultAccountTag;
    public final ImageView ivStepCreated;
    public final ImageView ivStepProcess;
    public final ImageView ivStepResult;
    public final TextView tvAccount;
    public final TextView tvAmount;
    public final TextView tvCostAmount;
    public final TextView tvCreatedTime;
    public final TextView tvFailReason;
    public final TextView tvOrderNo;
    public final TextView tvProcessDetail;
    public final TextView tvProcessTitle;
    public final TextView tvResultText;
    public final TextView tvStatusTag;

    private WithdrawDetailBinding(View root) {
        this.root = root;
        defaultAccountTag = root.findViewById(R.id.defaultAccountTag);
        ivStepCreated = root.findViewById(R.id.ivStepCreated);
        ivStepProcess = root.findViewById(R.id.ivStepProcess);
        ivStepResult = root.findViewById(R.id.ivStepResult);
        tvAccount = root.findViewById(R.id.tvAccount);
        tvAmount = root.findViewById(R.id.tvAmount);
        tvCostAmount = root.findViewById(R.id.tvCostAmount);
        tvCreatedTime = root.findViewById(R.id.tvCreatedTime);
        tvFailReason = root.findViewById(R.id.tvFailReason);
        tvOrderNo = root.findViewById(R.id.tvOrderNo);
        tvProcessDetail = root.findViewById(R.id.tvProcessDetail);
        tvProcessTitle = root.findViewById(R.id.tvProcessTitle);
        tvResultText = root.findViewById(R.id.tvResultText);
        tvStatusTag = root.findViewById(R.id.tvStatusTag);
    }

    public static WithdrawDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WithdrawDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.withdraw_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WithdrawDetailBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
