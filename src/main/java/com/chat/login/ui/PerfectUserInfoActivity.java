package com.chat.login.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;
import com.chat.uikit.TabActivity;

import app.callback.RequestCallback;
import databinding.PerfectUserInfoBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Profile completion: the signed-in user sets a name, then goes on to the main screen. */
public class PerfectUserInfoActivity extends WKBaseActivity<PerfectUserInfoBinding> {
    @Override
    protected PerfectUserInfoBinding getViewBinding() {
        return PerfectUserInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        wkVBinding.btnSure.setOnClickListener(v -> {
            String name = wkVBinding.etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast(R.string.name_required);
                return;
            }
            LoginModel.getInstance().updateName(name, new RequestCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity user) {
                    startActivity(new Intent(PerfectUserInfoActivity.this, TabActivity.class));
                    finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    showToast(msg);
                }
            });
        });
    }
}
