package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/withdraw_account_edit. */
public final class WithdrawAccountEditBinding implements ViewBinding {
    private final View root;
    public final EditText accountEt;
    public final View bankFullNameDivider;
    public final EditText bankFullNameEt;
    public final TextView bankFullNameLabel;
    public final View bankNameDivider;
    public final EditText bankNameEt;
    public final TextView bankNameLabel;
    public final CheckBox defaultCheckBox;
    public final SwitchCompat defaultSwitch;
    public final Button deleteBtn;
    public final EditText holderNameEt;
    public final Button submitBtn;

    private WithdrawAccountEditBinding(View root) {
        this.root = root;
        accountEt = root.findViewById(R.id.accountEt);
        bankFullNameDivider = root.findViewById(R.id.bankFullNameDivider);
        bankFullNameEt = root.findViewById(R.id.bankFullNameEt);
        bankFullNameLabel = root.findViewById(R.id.bankFullNameLabel);
        bankNameDivider = root.findViewById(R.id.bankNameDivider);
        bankNameEt = root.findViewById(R.id.bankNameEt);
        bankNameLabel = root.findViewById(R.id.bankNameLabel);
        defaultCheckBox = root.findViewById(R.id.defaultCheckBox);
        defaultSwitch = root.findViewById(R.id.defaultSwitch);
        deleteBtn = root.findViewById(R.id.deleteBtn);
        holderNameEt = root.findViewById(R.id.holderNameEt);
        submitBtn = root.findViewById(R.id.submitBtn);
    }

    public static WithdrawAccountEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WithdrawAccountEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.withdraw_account_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WithdrawAccountEditBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
