package com.chat.uikit;

import android.content.Intent;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.contacts.ChooseContactsActivity;
import com.chat.uikit.wallet.WalletActivity;
import com.chat.uikit.workplace.fragment.WorkplaceFragment;

import apkmanager.stringen.v1.Hd47efa63;
import app.notification2.PushManager;

import databinding.TabActivityBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The main screen after sign-in. */
public class TabActivity extends WKBaseActivity<TabActivityBinding> {
    /** The chosen tick of the font-size slider. */
    public static final String FONT_SIZE_POSITION = "font_size_position";
    private static final int REQ_CHAT_CONTACT = 1;

    @Override
    protected TabActivityBinding getViewBinding() {
        return TabActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        wkVBinding.tvTitle.setText(getString(R.string.tab_welcome, AppConfig.getInstance().getUserInfo().name));
        wkVBinding.fontSizeView.setDefaultPosition(WKSharedPreferencesUtil.getInstance().getInt(FONT_SIZE_POSITION, 1));
        PushManager.getInstance().init(AppConfig.getInstance().getUid(), getApplicationContext());
    }

    @Override
    protected void initListener() {
        wkVBinding.walletBtn.setOnClickListener(v -> startActivity(new Intent(this, WalletActivity.class)));
        wkVBinding.chatBtn.setOnClickListener(v ->
                startActivityForResult(new Intent(this, ChooseContactsActivity.class), REQ_CHAT_CONTACT));
        wkVBinding.fontSizeView.setChangeCallbackListener(position ->
                WKSharedPreferencesUtil.getInstance().putInt(FONT_SIZE_POSITION, position));
        wkVBinding.discoverBtn.setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.discoverTab, new WorkplaceFragment()).commit());
    }

    /** The contact picked for a new chat: its chat opens, with the channel id in the extra that ChatActivity reads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CHAT_CONTACT && resultCode == RESULT_OK && data != null) {
            String key = Hd47efa63._se_v1("").intern();
            startActivity(new Intent(this, ChatActivity.class).putExtra(key, data.getStringExtra(key)));
        }
    }
}
