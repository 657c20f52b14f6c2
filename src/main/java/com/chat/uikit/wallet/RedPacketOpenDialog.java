package com.chat.uikit.wallet;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.chat.uikit.wallet.entity.WalletClaimResult;

import app.api2.WalletRepository;
import app.callback.RequestCallback;
import app.util.ToastHelper;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** A red packet to open: who sent it, the greeting, and the button that claims it. */
public class RedPacketOpenDialog extends AppCompatDialog {
    public interface OnResult {
        void onResult(WalletClaimResult result);
    }

    private OnResult onResult;

    public RedPacketOpenDialog(Context context, String packetId, String senderName, String greeting, String totalYuan,
                               int count, String senderUid) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundResource(R.drawable.icon_red_packet_card_bg_lowc);
        TextView from = new TextView(context);
        from.setId(R.id.redPacketFromText);
        from.setText(context.getString(R.string.red_packet_from, senderName));
        layout.addView(from);
        TextView wish = new TextView(context);
        wish.setText(greeting);
        layout.addView(wish);
        Button open = new Button(context);
        open.setId(R.id.redPacketOpenBtn);
        open.setText(R.string.red_packet_open);
        open.setOnClickListener(v -> WalletRepository.getInstance().claimRedPacket(packetId,
                WalletRepository.getOrCreateUuid(packetId), new RequestCallback<WalletClaimResult>() {
                    @Override
                    public void onSuccess(WalletClaimResult result) {
                        WalletRepository.removeUuid(packetId);
                        dismiss();
                        if (onResult != null) {
                            onResult.onResult(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastHelper.getInstance().showError(msg);
                    }
                }));
        layout.addView(open);
        setContentView(layout);
    }

    public void setOnResult(OnResult onResult) {
        this.onResult = onResult;
    }
}
