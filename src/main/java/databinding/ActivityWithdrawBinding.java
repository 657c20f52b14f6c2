package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/activity_withdraw. */
public final class ActivityWithdrawBinding implements ViewBinding {
    private final View root;
    public final ImageView accountIcon;
    public final LinearLayout accountLayout;
    public final EditText accountText;
    public final Button addAccountButton;
    public final Button allButton;
    public final EditText amountEdit;
    public final TextView amountErrorText;
    public final TextView amountPreviewText;
    public final TextView balanceText;
    public final TextView confirmAccountText;
    public final TextView confirmAmountText;
    public final ImageView confirmIcon;
    public final TextView confirmTotalText;
    public final TextView headerView;
    public final Button nextButton;
    public final Button prevButton;
    public final ProgressBar progressBar;
    public final LinearLayout stepAccountLayout;
    public final LinearLayout stepAmountLayout;
    public final TextView stepCircle1;
    public final TextView stepCircle2;
    public final TextView stepCircle3;
    public final LinearLayout stepConfirmLayout;
    public final TextView stepLabel1;
    public final TextView stepLabel2;
    public final TextView stepLabel3;

    private ActivityWithdrawBinding(View root) {
        this.root = root;
        accountIcon = root.findViewById(R.id.accountIcon);
        accountLayout = root.findViewById(R.id.accountLayout);
        accountText = root.findViewById(R.id.accountText);
        addAccountButton = root.findViewById(R.id.addAccountButton);
        allButton = root.findViewById(R.id.allButton);
        amountEdit = root.findViewById(R.id.amountEdit);
        amountErrorText = root.findViewById(R.id.amountErrorText);
        amountPreviewText = root.findViewById(R.id.amountPreviewText);
        balanceText = root.findViewById(R.id.balanceText);
        confirmAccountText = root.findViewById(R.id.confirmAccountText);
        confirmAmountText = root.findViewById(R.id.confirmAmountText);
        confirmIcon = root.findViewById(R.id.confirmIcon);
        confirmTotalText = root.findViewById(R.id.confirmTotalText);
        headerView = root.findViewById(R.id.headerView);
        nextButton = root.findViewById(R.id.nextButton);
        prevButton = root.findViewById(R.id.prevButton);
        progressBar = root.findViewById(R.id.progressBar);
        stepAccountLayout = root.findViewById(R.id.stepAccountLayout);
        stepAmountLayout = root.findViewById(R.id.stepAmountLayout);
        stepCircle1 = root.findViewById(R.id.stepCircle1);
        stepCircle2 = root.findViewById(R.id.stepCircle2);
        stepCircle3 = root.findViewById(R.id.stepCircle3);
        stepConfirmLayout = root.findViewById(R.id.stepConfirmLayout);
        stepLabel1 = root.findViewById(R.id.stepLabel1);
        stepLabel2 = root.findViewById(R.id.stepLabel2);
        stepLabel3 = root.findViewById(R.id.stepLabel3);
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityWithdrawBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
