package com.chat.uikit.wallet;

import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletTransfer;

import apkmanager.stringen.v1.Hd47efa63;
import app.api2.WalletRepository;
import app.callback.RequestCallback;
import databinding.TransferDetailBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** A transfer (its order number comes in the extra that the callers name) and its status. */
public class TransferDetailActivity extends WKBaseActivity<TransferDetailBinding> {
    @Override
    protected TransferDetailBinding getViewBinding() {
        return TransferDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.transfer_title);
    }

    @Override
    protected void initData() {
        String orderNo = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        wkVBinding.orderNoTv.setText(orderNo);
        WalletRepository.getInstance().getTransferDetail(orderNo, new RequestCallback<WalletTransfer>() {
            @Override
            public void onSuccess(WalletTransfer transfer) {
                wkVBinding.statusTv.setText(transfer.status);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
