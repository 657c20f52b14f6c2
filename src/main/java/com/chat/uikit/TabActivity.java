package com.chat.uikit;

import android.content.Intent;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.uikit.wallet.WalletActivity;

import databinding.TabActivityBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The main screen after sign-in. */
public class TabActivity extends WKBaseActivity<TabActivityBinding> {
    /** The chosen tick of the font-size slider. */
    public static final String FONT_SIZE_POSITION = "font_size_position";

    @Override
    protected TabActivityBinding getViewBinding() {
        return TabActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        wkVBinding.tvTitle.setText(getString(R.string.tab_welcome, AppConfig.getInstance().getUserInfo().name));
        wkVBinding.fontSizeView.setDefaultPosition(WKSharedPreferencesUtil.getInstance().getInt(FONT_SIZE_POSITION, 1));
    }

    @Override
    protected void initListener() {
        wkVBinding.walletBtn.setOnClickListener(v -> startActivity(new Intent(this, WalletActivity.class)));
        wkVBinding.fontSizeView.setChangeCallbackListener(position ->
                WKSharedPreferencesUtil.getInstance().putInt(FONT_SIZE_POSITION, position));
    }
}
