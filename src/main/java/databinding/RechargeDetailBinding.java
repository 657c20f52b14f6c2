package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/recharge_detail. */
public final class RechargeDetailBinding implements ViewBinding {
    private final View root;
    public final TextView accountMaskTv;
    public final TextView amountTv;
    public final TextView channelTv;
    public final LinearLayout createTimeLayout;
    public final TextView createTimeTv;
    public final TextView expiresTv;
    public final LinearLayout manualInfoLayout;
    public final LinearLayout onlineInfoLayout;
    public final TextView orderNoTv;
    public final LinearLayout paidTimeLayout;
    public final TextView paidTimeTv;
    public final TextView payeeTv;
    public final ImageView qrCodeIv;
    public final TextView rejectReasonTv;
    public final LinearLayout resultLayout;
    public final TextView statusDescTv;
    public final TextView statusTitleTv;
    public final TextView statusTv;
    public final TextView successBgView;
    public final TextView successIconView;
    public final TextView successTipView;
    public final TextView testNoticeTv;

    private RechargeDetailBinding(View root) {
        this.root = root;
        accountMaskTv = root.findViewById(R.id.accountMaskTv);
        amountTv = root.findViewById(R.id.amountTv);
        channelTv = root.findViewById(R.id.channelTv);
        createTimeLayout = root.findViewById(R.id.createTimeLayout);
        createTimeTv = root.findViewById(R.id.createTimeTv);
        expiresTv = root.findViewById(R.id.expiresTv);
        manualInfoLayout = root.findViewById(R.id.manualInfoLayout);
        onlineInfoLayout = root.findViewById(R.id.onlineInfoLayout);
        orderNoTv = root.findViewById(R.id.orderNoTv);
        paidTimeLayout = root.findViewById(R.id.paidTimeLayout);
        paidTimeTv = root.findViewById(R.id.paidTimeTv);
        payeeTv = root.findViewById(R.id.payeeTv);
        qrCodeIv = root.findViewById(R.id.qrCodeIv);
        rejectReasonTv = root.findViewById(R.id.rejectReasonTv);
        resultLayout = root.findViewById(R.id.resultLayout);
        statusDescTv = root.findViewById(R.id.statusDescTv);
        statusTitleTv = root.findViewById(R.id.statusTitleTv);
        statusTv = root.findViewById(R.id.statusTv);
        successBgView = root.findViewById(R.id.successBgView);
        successIconView = root.findViewById(R.id.successIconView);
        successTipView = root.findViewById(R.id.successTipView);
        testNoticeTv = root.findViewById(R.id.testNoticeTv);
    }

    public static RechargeDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RechargeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recharge_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RechargeDetailBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
