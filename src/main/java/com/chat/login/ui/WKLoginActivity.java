package com.chat.login.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;
import com.chat.uikit.TabActivity;

import app.callback.RequestCallback;
import databinding.LoginActivityBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/**
 * Sign-in with user name and password, or through a partner (ThirdLoginActivity); once signed in, it leads
 * on to profile completion or the main screen.
 */
public class WKLoginActivity extends WKBaseActivity<LoginActivityBinding> {
    @Override
    protected LoginActivityBinding getViewBinding() {
        return LoginActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        wkVBinding.tvThirdLogin.setOnClickListener(v -> startActivity(new Intent(this, ThirdLoginActivity.class)));
        wkVBinding.btnLogin.setOnClickListener(v -> {
            String username = wkVBinding.etUsername.getText().toString().trim();
            String password = wkVBinding.etPassword.getText().toString();
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                showToast(R.string.login_input_required);
                return;
            }
            LoginModel.getInstance().login(username, password, new RequestCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity user) {
                    goOn(user);
                }

                @Override
                public void onFailure(int code, String msg) {
                    showToast(msg);
                }
            });
        });
    }

    /** Back from a partner sign-in that succeeded. */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(AppConfig.getInstance().getToken())) {
            goOn(AppConfig.getInstance().getUserInfo());
        }
    }

    private void goOn(UserInfoEntity user) {
        Class<?> next = TextUtils.isEmpty(user.name) ? PerfectUserInfoActivity.class : TabActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
