/*
 * Screen for a manual wallet top-up. The user types an amount or taps one of five preset buttons,
 * picks a payment channel from a list fetched through WalletRepository, and submits an order.
 * Channel rows are built from the server list and tagged with a type string plus their channel id;
 * selectedTag and selectedChannelId decide which row shows the checked icon. Submitting checks the
 * amount and channel, blocks repeat taps while the request runs, and on success opens the order's
 * detail screen with the returned order number.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import app.api2.WalletRepository;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletManualChannel;
import com.chat.uikit.wallet.entity.WalletManualRecharge;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityRechargeBinding;
import databinding.ItemPaymentOptionBinding;

import app.callback.RequestCallback;

import app.res.ResourceIds;
import app.res.StringRes;
import app.res.ViewIds;

public class RechargeActivity extends WKBaseActivity<ActivityRechargeBinding> {

    @Override
    protected ActivityRechargeBinding getViewBinding() {
        return ActivityRechargeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        ToolbarHelper.setup(this, wkVBinding.headerLayout);
        
        // Each preset writes its own fixed amount into the input and highlights only its own
        // button.
        wkVBinding.firstPresetBtn.setOnClickListener(this::onFirstPresetClick);
        wkVBinding.secondPresetBtn.setOnClickListener(this::onSecondPresetClick);
        wkVBinding.thirdPresetBtn.setOnClickListener(this::onThirdPresetClick);
        wkVBinding.fourthPresetBtn.setOnClickListener(this::onFourthPresetClick);
        wkVBinding.fifthPresetBtn.setOnClickListener(this::onFifthPresetClick);
        wkVBinding.amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed edit clears every preset highlight, since the amount no longer comes
                // from a button; edits made by applyPresetAmount set updatingInput and are
                // skipped.
                if (!updatingInput) clearSelectedState();
            }
        });
        
        // Rows appear only when the channel request returns; until then no channel id is set, so
        // submitting is refused with the channel-required message.
        loadChannels();
        
        wkVBinding.submitBtn.setOnClickListener(this::onSubmitClick);
        wkVBinding.recordBtn.setOnClickListener(this::onRecordClick);
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.recharge_title);
    }

    private final List<WalletManualChannel> channels = new ArrayList<>();
    private final List<View> channelViews = new ArrayList<>();
    /**
     * selectedTag holds a row type string and selectedChannelId the chosen channel's id; both stay
     * null until a channel is loaded or tapped.
     */
    private String selectedTag;
    private String selectedChannelId;
    /**
     * Set while a recharge request is in flight, so a second tap on submit returns at once.
     */
    private boolean submitting = false;
    /**
     * True only during applyPresetAmount's own setText, so the text watcher can tell it apart from
     * typing.
     */
    private boolean updatingInput = false;

    private void onFirstPresetClick(View v) { applyPresetAmount(v, Hd47efa63._se_v1("").intern()); }
    private void onSecondPresetClick(View v) { applyPresetAmount(v, Hd47efa63._se_v1("").intern()); }
    private void onThirdPresetClick(View v) { applyPresetAmount(v, Hd47efa63._se_v1("").intern()); }
    private void onFourthPresetClick(View v) { applyPresetAmount(v, Hd47efa63._se_v1("").intern()); }
    private void onFifthPresetClick(View v) { applyPresetAmount(v, Hd47efa63._se_v1("").intern()); }

    private void onSubmitClick(View v) {
        v.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
        // 提交充值
        submitRecharge();
    }

    private void onRecordClick(View v) {
        startActivity(new Intent(this, RechargeRecordActivity.class));
    }

    private void addChannelView(int iconRes, String title, String subtitle, String tag, String channelId, boolean enabled) {
        ItemPaymentOptionBinding itemBinding = ItemPaymentOptionBinding.inflate(LayoutInflater.from(this));
        itemBinding.iconIv.setImageResource(iconRes);
        itemBinding.titleTv.setText(title);
        itemBinding.subtitleTv.setText(subtitle);
        
        View itemView = itemBinding.getRoot();
        // The row tag is the type string, followed by a fixed separator and the channel id when
        // one is given; refreshChannelSelection compares against this text.
        itemView.setTag(tag + (channelId != null ? Hd47efa63._se_v1("").intern() + channelId : ""));
        // Disabled rows are dimmed to half opacity, and tapping one only shows a toast; every row
        // added by loadChannels passes true.
        if (!enabled) itemView.setAlpha(0.5f);
        itemView.setOnClickListener(v -> onChannelSelected(enabled, tag, channelId, v));
        
        wkVBinding.channelContainer.addView(itemView);
        channelViews.add(itemView);
        // Refreshing after each addition gives the new row a check icon that matches any selection
        // made before it existed.
        refreshChannelSelection();
    }

    private void clearSelectedState() {
        wkVBinding.firstPresetBtn.setSelected(false);
        wkVBinding.secondPresetBtn.setSelected(false);
        wkVBinding.thirdPresetBtn.setSelected(false);
        wkVBinding.fourthPresetBtn.setSelected(false);
        wkVBinding.fifthPresetBtn.setSelected(false);
    }

    private void onChannelSelected(boolean enabled, String tag, String channelId, View s) {
        // A disabled row leaves the current selection unchanged.
        if (!enabled) { showToast(getString(StringRes.recharge_channel_unavailable)); return; }
        selectedTag = tag;
        selectedChannelId = channelId;
        refreshChannelSelection();
        s.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
        LoadingDialogHelper.show(this);
    }

    private void loadChannels() {
        WalletRepository.getInstance().getManualChannels(new RequestCallback<List<WalletManualChannel>>() {
            @Override
            public void onSuccess(List<WalletManualChannel> o) {
                // A null list is treated as empty.
                channels.clear(); if (o != null) channels.addAll(o);
                for (WalletManualChannel c : channels) {
                    String detail = c.account_mask != null ? c.account_mask : "";
                    // The channel_type value picks the icon, title and row tag; unknown types fall
                    // through to the generic branch, whose title appends the channel's
                    // display_name.
                    if (Hd47efa63._se_v1("").intern().equals(c.channel_type)) {
                        addChannelView(ResourceIds.ic_channel_primary, getString(StringRes.recharge_channel_primary), detail, Hd47efa63._se_v1("").intern(), c.channel_id, true);
                    } else if (Hd47efa63._se_v1("").intern().equals(c.channel_type)) {
                        addChannelView(ResourceIds.ic_channel_secondary, getString(StringRes.recharge_channel_secondary), detail, Hd47efa63._se_v1("").intern(), c.channel_id, true);
                    } else {
                        addChannelView(ResourceIds.ic_channel_other, getString(StringRes.recharge_channel_other) + Hd47efa63._se_v1("").intern() + c.display_name, detail, Hd47efa63._se_v1("").intern(), c.channel_id, true);
                    }
                }
                // Only when nothing is selected yet does the first channel in server order become
                // the default, paired with a fixed tag string.
                if (selectedTag == null && !channels.isEmpty()) {
                    selectedTag = Hd47efa63._se_v1("").intern();
                    selectedChannelId = channels.get(0).channel_id;
                    refreshChannelSelection();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void applyPresetAmount(View s, String amount) {
        // The flag brackets setText so the text watcher does not clear the highlight set just
        // after; the cursor is placed at the end of the new amount.
        updatingInput = true;
        wkVBinding.amountEt.setText(amount);
        wkVBinding.amountEt.setSelection(amount.length());
        updatingInput = false;
        clearSelectedState();
        s.setSelected(true);
        s.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
    }

    private void submitRecharge() {
        if (submitting) return;
        // Any amount not above zero is refused before the channel is checked.
        long dollars = WalletTextUtils.parseAmount(wkVBinding.amountEt.getText().toString());
        if (dollars <= 0) { showToast(getString(StringRes.recharge_amount_invalid)); return; }
        // Submission needs selectedTag to equal one fixed tag value and a non-null channel id; any
        // other selection gets the channel-required message.
        if (!Hd47efa63._se_v1("").intern().equals(selectedTag) || selectedChannelId == null) { showToast(getString(StringRes.recharge_channel_required)); return; }
        
        // Until a callback runs, the button stays disabled and the progress bar visible; both
        // callbacks undo this.
        submitting = true;
        wkVBinding.submitBtn.setEnabled(false);
        wkVBinding.progressBar.setVisibility(View.VISIBLE);
        
        // The request id is keyed by channel id and amount and is dropped through removeUuid only
        // on success. After a failure, the next attempt with the same channel and amount passes
        // the same seed to getOrCreateUuid.
        final String uuidSeed = Hd47efa63._se_v1("").intern() + selectedChannelId + Hd47efa63._se_v1("").intern() + dollars;
        String uuid = WalletRepository.getOrCreateUuid(uuidSeed);
        
        WalletRepository.getInstance().submitRechargeOrder(selectedChannelId, dollars, uuid, new RequestCallback<WalletManualRecharge>() {
            @Override
            public void onSuccess(WalletManualRecharge o) {
                WalletRepository.removeUuid(uuidSeed);
                submitting = false;
                wkVBinding.submitBtn.setEnabled(true);
                wkVBinding.progressBar.setVisibility(View.GONE);
                Intent i = new Intent(RechargeActivity.this, RechargeDetailActivity.class);
                i.putExtra(Hd47efa63._se_v1("").intern(), o.order_no);
                // The detail screen receives the order number plus a fixed extra, and this screen
                // stays open underneath.
                i.putExtra(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                startActivity(i);
            }

            @Override
            public void onFail(int code, String msg) {
                submitting = false;
                wkVBinding.submitBtn.setEnabled(true);
                wkVBinding.progressBar.setVisibility(View.GONE);
                // The server's message is shown as is, and the form can be submitted again.
                showToast(msg);
            }
        });
    }

    private void refreshChannelSelection() {
        for (View itemView : channelViews) {
            String tag = (String) itemView.getTag();
            ImageView ivCheck = itemView.findViewById(ViewIds.channel_check_iv);
            // A row is checked when its whole tag equals selectedTag, or when selectedTag equals
            // one fixed value and the row tag equals a fixed prefix followed by selectedChannelId;
            // a row with a null tag is unchecked.
            ivCheck.setImageResource((tag != null && (tag.equals(selectedTag) || (Hd47efa63._se_v1("").intern().equals(selectedTag) && tag.equals(Hd47efa63._se_v1("").intern() + selectedChannelId))))
                    ? ResourceIds.ic_channel_checked : ResourceIds.ic_channel_unchecked);
        }
    }
}
