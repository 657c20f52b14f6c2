/*
 * Runs the screen for creating a group chat: it reads the chosen members from the launching
 * Intent, lets the user edit the name, drop members and pick a cropped avatar, then submits. A
 * create tap validates the input and calls GroupManager.createGroup. On success the flow chains
 * optional member adding, then optional avatar upload, then finishWithResult. The creating flag
 * and the members list are shared by these steps and decide whether the create button is enabled.
 */
package com.chat.uikit.group;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.ListUtils;
import app.util.ToastHelper;

import com.bumptech.glide.Glide;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.glide.ChooseMimeType;
import com.chat.base.ui.components.SwitchView;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import panel.timeoutWatchdog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import holder.DescriptorFilters;

import databinding.CreateGroupBinding;

import app.net.upload.FileUploadModel;

import app.res.ColorRes;
import app.res.StringRes;

import service.GroupManager;

import picker.ChooseResult;
import picker.ImageLoader;

public class CreateGroupActivity extends WKBaseActivity<CreateGroupBinding> {


    /**
     * Filled once in initPresenter and handed by reference to the adapter, so every removal here
     * must be followed by a notify call on the adapter.
     */
    private final List<WKChannel> members = new ArrayList<>();
    private MemberAdapter adapter;
    /**
     * Stays null until a crop result arrives; uploadAvatar skips the upload while it is empty.
     */
    private String avatarPath;
    /**
     * Starts true to match setChecked(true) in initView.
     */
    private boolean inviteEnabled = true;
    /**
     * Set true before the create request and reset only when it fails, so the button stays
     * disabled while the request is pending and after success.
     */
    private boolean creating = false;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches the STARTED state.
     */
    private final ActivityResultLauncher<Intent> avatarPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onAvatarPicked);

    @Override
    protected CreateGroupBinding getViewBinding() {
        return CreateGroupBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void initListener() {
        wkVBinding.backView.setOnClickListener(this::onBackClick);
        wkVBinding.createBtn.setOnClickListener(this::onCreateClick);
        wkVBinding.avatarLayout.setOnClickListener(this::onAvatarClick);
        wkVBinding.inviteSwitch.setOnCheckedChangeListener(this::onInviteSwitchChanged);
        wkVBinding.nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCreateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    protected void initPresenter() {

        // The two extras are parallel lists: the name at index i belongs to the uid at index i.
        ArrayList<String> uidList = getIntent().getStringArrayListExtra(Hd47efa63._se_v1("").intern());
        ArrayList<String> nameList = getIntent().getStringArrayListExtra(Hd47efa63._se_v1("").intern());
        if (ListUtils.isNotEmpty(uidList)) {
            for (int i = 0; i < uidList.size(); i++) {
                // If the name list is null or shorter, later members keep no name; for example, 3
                // uids and 2 names leave the third channel unnamed.
                WKChannel channel = new WKChannel(uidList.get(i), (byte) 1);
                if (nameList != null && i < nameList.size()) {
                    channel.channelName = nameList.get(i);
                }
                members.add(channel);
            }
        }
    }

    @Override
    protected void initView() {
        // An optional preset name fills the field; the watcher set in initListener then
        // re-evaluates the button.
        String preName = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        if (!TextUtils.isEmpty(preName)) {
            wkVBinding.nameEt.setText(preName);
        }
        wkVBinding.inviteSwitch.setChecked(true);

        int spanCount = 5;
        wkVBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        adapter = new MemberAdapter(members, this::removeMember);
        wkVBinding.recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached so the label and button match the initial list; with
        // zero members the button starts disabled.
        updateMemberCount();
        updateCreateButton();
    }

    private void onBackClick(View view) { finish(); }
    private void onCreateClick(View view) { createGroup(); }
    private void onAvatarClick(View view) { pickAvatar(); }
    private void onInviteSwitchChanged(SwitchView sv, boolean isChecked) {
        // only react to changes made by the user
        if (sv.isPressed()) inviteEnabled = isChecked;
    }

    private void removeMember(int position) {
        // Out-of-range positions, such as -1 for a row that is already gone, are ignored.
        if (position >= 0 && position < members.size()) {
            members.remove(position);
            adapter.notifyItemRemoved(position);
            updateMemberCount();
            updateCreateButton();
        }
    }

    private void onAvatarPicked(androidx.activity.result.ActivityResult result) {
        // A cancelled crop or an empty result keeps any previously chosen avatar.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
        String path = result.getData().getStringExtra(Hd47efa63._se_v1("").intern());
        if (TextUtils.isEmpty(path)) return;
        avatarPath = path;
        Glide.with(this)
                .load(new File(path))
                .centerCrop()
                .into(wkVBinding.avatarIv);
    }

    private void onGroupCreated(int code, String msg, GroupEntity groupEntity) {
        // Any code other than 200, or a missing entity, clears creating so the user can retry, and
        // shows the returned message.
        if (code != 200 || groupEntity == null) {
            creating = false;
            updateCreateButton();
            showToast(msg);
            return;
        }
        if (inviteEnabled) {
            GroupManager.getInstance().addMembers(groupEntity.group_no,
                    Hd47efa63._se_v1("").intern(), 1, (m_code, m_msg) -> onMembersAdded(groupEntity, m_code, m_msg));
        } else {
            uploadAvatar(groupEntity.group_no);
        }
    }

    private void onMembersAdded(GroupEntity groupEntity, int code, String msg) {
        // A failed member add is only reported; the group already exists, so the flow still goes
        // on to the avatar step and finishing.
        if (code != 200) {
            showToast(getString(StringRes.add_members_failed, msg));
        }
        uploadAvatar(groupEntity.group_no);
    }

    private void createGroup() {
        if (creating) return;
        // The name is trimmed, so a name of only spaces is rejected by the empty check.
        String name = wkVBinding.nameEt.getText() == null
                ? "" : wkVBinding.nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.getInstance().show(getString(StringRes.group_name_empty));
            return;
        }
        if (members.isEmpty()) {
            ToastHelper.getInstance().show(getString(StringRes.group_members_empty));
            return;
        }
        // Setting the flag before the request makes a second tap return at the first check of this
        // method.
        creating = true;
        updateCreateButton();

        // Both lists are built in the same loop, so their indexes stay paired; members without a
        // name add null to names.
        List<String> uids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (WKChannel channel : members) {
            uids.add(channel.channelID);
            names.add(channel.channelName);
        }
        GroupManager.getInstance().createGroup(name, uids, names, this::onGroupCreated);
    }


    /**
     * Without an avatar the screen finishes at once; otherwise it finishes after the upload either
     * succeeds or fails, because the group exists in both cases.
     */
    private void uploadAvatar(String groupNo) {
        if (TextUtils.isEmpty(avatarPath)) {
            finishWithResult(groupNo);
            return;
        }
        GroupManager.getInstance().updateAvatar(groupNo, avatarPath, new FileUploadModel.UploadCallback() {
            @Override
            public void onSuccess(String path) {
                // fresh cache key so the new group avatar is loaded instead of the cached one
                String cacheKey = UUID.randomUUID().toString().replace(Hd47efa63._se_v1("").intern(), "");
                // Channel type 2 is used for the group, while members were built with type 1.
                WKIM.getInstance().getChannelManager().updateAvatarCacheKey(groupNo, (byte) 2, cacheKey);
                finishWithResult(groupNo);
            }

            @Override
            public void onError() {
                showToast(getString(StringRes.avatar_upload_failed));
                finishWithResult(groupNo);
            }
        });
    }

    private void finishWithResult(String groupNo) {
        // Starts the watchdog with the new group number and channel type 2 before returning
        // RESULT_OK to the caller.
        DescriptorFilters viewModel = new DescriptorFilters(this, groupNo, (byte) 2, 0L, true, null);
        timeoutWatchdog.getInstance().start(viewModel);
        setResult(RESULT_OK);
        finish();
    }


    private void pickAvatar() {
        // Asks for a single image; its path is sent to the crop screen, and the cropped result
        // returns through onAvatarPicked.
        ImageLoader.getInstance().chooseImage(this, 1, true,
                ChooseMimeType.img, false, false, new ImageLoader.ChooseCallback() {
                    @Override
                    public void onResult(List<ChooseResult> result) {
                        if (ListUtils.isNotEmpty(result)) {
                            String path = result.get(0).path;
                            if (!TextUtils.isEmpty(path)) {
                                Intent intent = new Intent(CreateGroupActivity.this, WKCropImageActivity.class);
                                intent.putExtra(Hd47efa63._se_v1("").intern(), path);
                                avatarPickerLauncher.launch(intent);
                            }
                        }
                    }
                    @Override public void onCancel() {}
                });
    }


    private void updateCreateButton() {
        // The first isEmpty check also covers null text before toString is called; the trimmed
        // check then rejects blank names such as three spaces.
        boolean ready = !creating
                && !members.isEmpty()
                && !TextUtils.isEmpty(wkVBinding.nameEt.getText())
                && !TextUtils.isEmpty(wkVBinding.nameEt.getText().toString().trim());
        wkVBinding.createBtn.setEnabled(ready);
        wkVBinding.createBtn.setTextColor(ContextCompat.getColor(this, ready ? ColorRes.accent_color : ColorRes.disabled_color));
    }

    private void updateMemberCount() {
        // The label is built as prefix, count, suffix; the span covers only the count, so with an
        // 8-character prefix and 12 members it runs from index 8 to 10.
        String prefix = getString(StringRes.group_member_count) + Hd47efa63._se_v1("").intern();
        String num = String.valueOf(members.size());
        String suffix = Hd47efa63._se_v1("").intern();
        SpannableString span = new SpannableString(prefix + num + suffix);
        // highlight only the member count
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorRes.accent_color)),
                prefix.length(), prefix.length() + num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wkVBinding.memberCountTv.setText(span);
    }
}
