package com.chat.uikit.wallet;

import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.uikit.wallet.entity.WalletRedPacket;

import apkmanager.stringen.v1.Hd47efa63;
import app.api2.WalletRepository;
import app.callback.RequestCallback;
import app.wallet.list.ClaimAdapter;
import databinding.RedPacketDetailBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** A red packet (its packet id comes in the extra that the callers name): total, count and who claimed what. */
public class RedPacketDetailActivity extends WKBaseActivity<RedPacketDetailBinding> {
    private final ClaimAdapter adapter = new ClaimAdapter();

    @Override
    protected RedPacketDetailBinding getViewBinding() {
        return RedPacketDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.red_packet_detail);
    }

    @Override
    protected void initView() {
        adapter.setClaimerUid(AppConfig.getInstance().getUid());
        initAdapter(wkVBinding.recyclerView, adapter);
    }

    @Override
    protected void initData() {
        String packetId = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        WalletRepository.getInstance().getRedPacketInfo(packetId, new RequestCallback<WalletRedPacket>() {
            @Override
            public void onSuccess(WalletRedPacket packet) {
                wkVBinding.totalTv.setText(packet.total_yuan);
                wkVBinding.countTv.setText(getString(R.string.red_packet_claimed_count,
                        packet.claims == null ? 0 : packet.claims.size(), packet.count));
                adapter.setList(packet.claims);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
