package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/wallet. */
public final class WalletBinding implements ViewBinding {
    private final View root;
    public final TextView availableBalanceText;
    public final TextView balanceAmount;
    public final ImageView balanceEyeIcon;
    public final LinearLayout balanceLayout;
    public final View realNameItem;
    public final TextView realNameStatus;
    public final Button rechargeButton;
    public final Button redPacketButton;
    public final View transactionRecordItem;
    public final Button transferButton;
    public final View txPasswordItem;
    public final TextView txPasswordLabel;
    public final TextView txPasswordStatus;
    public final View withdrawAccountItem;
    public final Button withdrawButton;

    private WalletBinding(View root) {
        this.root = root;
        availableBalanceText = root.findViewById(R.id.availableBalanceText);
        balanceAmount = root.findViewById(R.id.balanceAmount);
        balanceEyeIcon = root.findViewById(R.id.balanceEyeIcon);
        balanceLayout = root.findViewById(R.id.balanceLayout);
        realNameItem = root.findViewById(R.id.realNameItem);
        realNameStatus = root.findViewById(R.id.realNameStatus);
        rechargeButton = root.findViewById(R.id.rechargeButton);
        redPacketButton = root.findViewById(R.id.redPacketButton);
        transactionRecordItem = root.findViewById(R.id.transactionRecordItem);
        transferButton = root.findViewById(R.id.transferButton);
        txPasswordItem = root.findViewById(R.id.txPasswordItem);
        txPasswordLabel = root.findViewById(R.id.txPasswordLabel);
        txPasswordStatus = root.findViewById(R.id.txPasswordStatus);
        withdrawAccountItem = root.findViewById(R.id.withdrawAccountItem);
        withdrawButton = root.findViewById(R.id.withdrawButton);
    }

    public static WalletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WalletBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WalletBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
