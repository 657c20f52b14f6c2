package com.chat.uikit.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;

import apkmanager.stringen.v1.Hd47efa63;
import databinding.ChooseContactsBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Picks a contact by user id and hands it back in the extra that the callers read. */
public class ChooseContactsActivity extends WKBaseActivity<ChooseContactsBinding> {
    @Override
    protected ChooseContactsBinding getViewBinding() {
        return ChooseContactsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.choose_contact);
    }

    @Override
    protected void initListener() {
        wkVBinding.sureBtn.setOnClickListener(v -> {
            String uid = wkVBinding.uidEt.getText().toString().trim();
            if (TextUtils.isEmpty(uid)) {
                showToast(R.string.choose_contact);
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(Hd47efa63._se_v1("").intern(), uid));
            finish();
        });
    }
}
