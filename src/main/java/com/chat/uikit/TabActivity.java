package com.chat.uikit;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;

import databinding.TabActivityBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The main screen after sign-in. */
public class TabActivity extends WKBaseActivity<TabActivityBinding> {
    @Override
    protected TabActivityBinding getViewBinding() {
        return TabActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        wkVBinding.tvTitle.setText(getString(R.string.tab_welcome, AppConfig.getInstance().getUserInfo().name));
    }
}
