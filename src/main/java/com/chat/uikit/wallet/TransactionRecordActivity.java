package com.chat.uikit.wallet;

import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletLedgerItem;

import java.util.List;

import app.api2.WalletRepository;
import app.callback.RequestCallback;
import app.wallet.list.LedgerAdapter;
import databinding.TransactionRecordBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The wallet's ledger: every movement of money, newest first. */
public class TransactionRecordActivity extends WKBaseActivity<TransactionRecordBinding> {
    private final LedgerAdapter adapter = new LedgerAdapter();

    @Override
    protected TransactionRecordBinding getViewBinding() {
        return TransactionRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.transaction_records);
    }

    @Override
    protected void initView() {
        initAdapter(wkVBinding.recyclerView, adapter);
    }

    @Override
    protected void initData() {
        WalletRepository.getInstance().getLedgerList(1, new RequestCallback<List<WalletLedgerItem>>() {
            @Override
            public void onSuccess(List<WalletLedgerItem> items) {
                adapter.setList(items);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
