package com.chat.uikit.wallet;

import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletRecharge;

import java.util.List;

import app.api2.WalletRepository;
import app.callback.RequestCallback;
import app.wallet.list.RechargeAdapter;
import databinding.RechargeRecordBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The user's recharge orders. */
public class RechargeRecordActivity extends WKBaseActivity<RechargeRecordBinding> {
    private final RechargeAdapter adapter = new RechargeAdapter();

    @Override
    protected RechargeRecordBinding getViewBinding() {
        return RechargeRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.recharge_records);
    }

    @Override
    protected void initView() {
        initAdapter(wkVBinding.recyclerView, adapter);
    }

    @Override
    protected void initData() {
        WalletRepository.getInstance().queryRecharges(1, new RequestCallback<List<WalletRecharge>>() {
            @Override
            public void onSuccess(List<WalletRecharge> items) {
                adapter.setList(items);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
