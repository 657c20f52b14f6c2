/*
 * Lets the user pick one of the server's default avatars from a four-column grid and apply it to
 * their own account. Loading shows a spinner, and a failed request or an empty list closes the
 * screen with a toast. Tapping an unselected item sends the update. On a 200 reply the screen
 * marks that item, renews the avatar cache key of the user's own channel, broadcasts the new
 * avatar URL and finishes with RESULT_OK.
 */
package com.chat.uikit.user;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.Hd47efa63;

import app.adapter.AvatarAdapter;

import avatarapi.AvatarRepository;

import app.util.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.user.entity.DefaultAvatar;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import java.util.List;
import java.util.UUID;

import databinding.ActivityChooseAvatarBinding;

import app.callback.RequestCallback;

import event.EventBus;

import app.res.StringRes;

public class ChooseDefaultAvatarActivity extends WKBaseActivity<ActivityChooseAvatarBinding> {

    private AvatarAdapter avatarAdapter;

    @Override
    protected ActivityChooseAvatarBinding getViewBinding() {
        return ActivityChooseAvatarBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        wkVBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        loadAvatars();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.choose_default_avatar);
    }

    /**
     * The adapter and its click listener are only created once a non-empty list arrives, so
     * avatarAdapter stays null until then.
     */
    private void loadAvatars() {
        // 显示加载中
        loadingPopup.show();
        
        AvatarRepository.getInstance().queryAvatars(new RequestCallback<List<DefaultAvatar>>() {
            @Override
            public void onSuccess(List<DefaultAvatar> avatars) {
                loadingPopup.dismiss();
                if (ListUtils.isNotEmpty(avatars)) {
                    avatarAdapter = new AvatarAdapter(avatars);
                    wkVBinding.recyclerView.setAdapter(avatarAdapter);
                    avatarAdapter.setOnItemClickListener(this::onItemClick);
                } else {
                    showToast(StringRes.avatar_load_failed);
                    finish();
                }
            }
            // Declared inside the anonymous callback and bound as the item listener; it reads the
            // tapped item from avatarAdapter, and an item already marked selected sends no
            // request.
            private void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                DefaultAvatar avatar = avatarAdapter.getData().get(position);
                if (avatar != null && !avatar.selected) {
                    applyAvatar(avatar);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                loadingPopup.dismiss();
                showToast(StringRes.avatar_load_failed);
                finish();
            }
        });
    }

    private void applyAvatar(DefaultAvatar avatar) {
        loadingPopup.show();
        // The spinner shown here is dismissed in onAvatarUpdated whatever the reply code.
        AvatarRepository.getInstance().updateAvatar(avatar.id, (code, msg) -> onAvatarUpdated(avatar, code, msg));
    }

    private void onAvatarUpdated(DefaultAvatar avatar, int code, String msg) {
        loadingPopup.dismiss();
        if (code == 200) {
            // Only code 200 counts as success; the loop marks items with the applied id as
            // selected and clears the flag on every other item.
            for (DefaultAvatar item : avatarAdapter.getData()) {
                item.selected = item.id == avatar.id;
            }
            avatarAdapter.notifyDataSetChanged();
           updateChannelAvatarCache();
            showToast(StringRes.avatar_update_success);
            setResult(android.app.Activity.RESULT_OK);
            finish();
        } else {
            // On any other code the screen stays open so another avatar can be tried.
            showToast(StringRes.avatar_update_failed);
        }
    }

    /**
     * Channel type 1 is used for the user's own channel throughout; a missing record, or one
     * without a channel id, is replaced by a new one saved under the user's uid.
     */
    private void updateChannelAvatarCache() {
       WKChannel channel = WKIM.getInstance().getChannelManager()
                .getChannel(AppConfig.getInstance().getUid(), (byte) 1);
       if (channel == null || TextUtils.isEmpty(channel.channelID)) {
            channel = new WKChannel();
           channel.channelType = 1;
            channel.channelID = AppConfig.getInstance().getUid();
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
        }
       // A new random key on each change gives the avatar URL below a value it has not had before;
       // a fixed substring is stripped from the UUID text first.
       channel.avatarCacheKey = UUID.randomUUID().toString().replace(Hd47efa63._se_v1("").intern(), "");
        WKIM.getInstance().getChannelManager().updateAvatarCacheKey(AppConfig.getInstance().getUid(), (byte) 1, channel.avatarCacheKey);
        String url = AvatarUrls.getUserAvatarUrl(AppConfig.getInstance().getUid()) + Hd47efa63._se_v1("").intern() + channel.avatarCacheKey;
        // Listeners of this fixed event key receive the full avatar URL including the new cache
        // key.
        EventBus.getInstance().post(Hd47efa63._se_v1("").intern(), url);
    }
}
