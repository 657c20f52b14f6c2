package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.chat.base.ui.components.AvatarView;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/red_packet_send. */
public final class RedPacketSendBinding implements ViewBinding {
    private final View root;
    public final EditText amountEt;
    public final LinearLayout amountLayout;
    public final AvatarView avatarView;
    public final TextView balanceTv;
    public final Button closeBtn;
    public final EditText countEt;
    public final TextView countHintTv;
    public final LinearLayout countLayout;
    public final Button detailBtn;
    public final TextView exclusiveTypeTv;
    public final LinearLayout formLayout;
    public final LinearLayout headerLayout;
    public final TextView loadingView;
    public final EditText messageEt;
    public final LinearLayout messageLayout;
    public final TextView normalTypeTv;
    public final LinearLayout receiverLayout;
    public final TextView receiverTv;
    public final Button sendBtn;
    public final TextView successAmountTv;
    public final TextView successIconView;
    public final LinearLayout successLayout;
    public final TextView totalAmountTv;
    public final LinearLayout totalLayout;
    public final View typeSlider;
    public final LinearLayout typeSwitchLayout;

    private RedPacketSendBinding(View root) {
        this.root = root;
        amountEt = root.findViewById(R.id.amountEt);
        amountLayout = root.findViewById(R.id.amountLayout);
        avatarView = root.findViewById(R.id.avatarView);
        balanceTv = root.findViewById(R.id.balanceTv);
        closeBtn = root.findViewById(R.id.closeBtn);
        countEt = root.findViewById(R.id.countEt);
        countHintTv = root.findViewById(R.id.countHintTv);
        countLayout = root.findViewById(R.id.countLayout);
        detailBtn = root.findViewById(R.id.detailBtn);
        exclusiveTypeTv = root.findViewById(R.id.exclusiveTypeTv);
        formLayout = root.findViewById(R.id.formLayout);
        headerLayout = root.findViewById(R.id.headerLayout);
        loadingView = root.findViewById(R.id.loadingView);
        messageEt = root.findViewById(R.id.messageEt);
        messageLayout = root.findViewById(R.id.messageLayout);
        normalTypeTv = root.findViewById(R.id.normalTypeTv);
        receiverLayout = root.findViewById(R.id.receiverLayout);
        receiverTv = root.findViewById(R.id.receiverTv);
        sendBtn = root.findViewById(R.id.sendBtn);
        successAmountTv = root.findViewById(R.id.successAmountTv);
        successIconView = root.findViewById(R.id.successIconView);
        successLayout = root.findViewById(R.id.successLayout);
        totalAmountTv = root.findViewById(R.id.totalAmountTv);
        totalLayout = root.findViewById(R.id.totalLayout);
        typeSlider = root.findViewById(R.id.typeSlider);
        typeSwitchLayout = root.findViewById(R.id.typeSwitchLayout);
    }

    public static RedPacketSendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RedPacketSendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.red_packet_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RedPacketSendBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
