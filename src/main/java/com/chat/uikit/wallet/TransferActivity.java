package com.chat.uikit.wallet;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;

import apkmanager.stringen.v1.Hd47efa63;
import app.api2.WalletRepository;
import app.callback.RequestCallback;
import databinding.TransferBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** A transfer to a user (the uid comes in the extra that the callers name): amount, remark, pay password. */
public class TransferActivity extends WKBaseActivity<TransferBinding> {
    @Override
    protected TransferBinding getViewBinding() {
        return TransferBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.transfer_title);
    }

    @Override
    protected void initListener() {
        String toUid = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        wkVBinding.transferBtn.setOnClickListener(v -> {
            long cents = WalletTextUtils.parseAmount(wkVBinding.amountEt.getText().toString());
            if (cents <= 0) {
                showToast(R.string.amount_invalid);
                return;
            }
            String remark = wkVBinding.remarkEt.getText().toString().trim();
            PasswordDialog.show(this, getString(R.string.enter_tx_password), password -> {
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                String key = toUid + "/" + cents;
                WalletRepository.getInstance().transferToUser(toUid, cents, remark, password,
                        WalletRepository.getOrCreateUuid(key), new RequestCallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                WalletRepository.removeUuid(key);
                                showToast(R.string.operation_success);
                                finish();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                showToast(msg);
                            }
                        });
            });
        });
    }
}
