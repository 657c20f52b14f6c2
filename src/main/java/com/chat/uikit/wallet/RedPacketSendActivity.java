/*
 * Lets the user compose and send a red packet in a chat channel. initView reads the channel from
 * the launching intent, fills in the receiver row and avatar, and fixes group channels to the mode
 * that asks for a receiver count. It also wires text watchers so that updateSubmitState re-checks
 * the form on every edit. A send click passes through checkAndSend and verifyAndSend, which
 * validate the input, fetch the wallet account to confirm a transaction password and enough
 * balance, then open a password dialog whose result feeds sendPacket. The sending flag blocks
 * further sends from the moment sendPacket starts until its callback returns.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Hd47efa63;

import app.api2.WalletRepository;
import app.callback.RequestCallback;
import app.res.ColorRes;
import app.res.ResourceIds;
import app.res.StringRes;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletRedPacket;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import databinding.RedPacketSendBinding;

public class RedPacketSendActivity extends WKBaseActivity<RedPacketSendBinding> {
    /**
     * initView overwrites this from the intent and falls back to a constant when the extra is
     * missing, so later equals calls never see null.
     */
    private String channelType = Hd47efa63._se_v1("").intern();
    private String channelId;
    private String groupChannelId;
    private String channelTitle = "";

    /**
     * Derived once in initView from channelType and read by every branch that differs between
     * group and personal sends.
     */
    private boolean isGroupChannel;
    /**
     * When true, together with isGroupChannel, the count field is shown, validated and sent; this
     * state is saved across recreation.
     */
    private boolean exclusiveSelected;
    /**
     * Set at the start of sendPacket and cleared in both of its callbacks; checkAndSend returns
     * early while it is set.
     */
    private boolean sending;
    /**
     * Upper bound for the receiver count; it stays 100 unless loadMaxCount finds a positive member
     * count.
     */
    private int maxCount = 100;
    /**
     * Stays 0 until initSliderWidth measures the switch, and animateSlide does nothing while it is
     * 0.
     */
    private int sliderWidth;
    /**
     * Filled only by a successful send; the detail button passes it on, so it is null before that.
     */
    private String packetId;

@Override
protected RedPacketSendBinding getViewBinding() {
    return RedPacketSendBinding.inflate(getLayoutInflater());
}

@Override
    protected int getRightIvResourceId(ImageView rightIv) {
    return ResourceIds.ic_record;
}

@Override
protected void rightLayoutClick() {
    super.rightLayoutClick();
    // The toolbar's right icon opens the transaction record screen.
    startActivity(new Intent(this, TransactionRecordActivity.class));
}

@Override
protected void initView() {
    channelType = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
    if (channelType == null) channelType = Hd47efa63._se_v1("").intern();
    channelId = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
    groupChannelId = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
    String channelName = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
    // Every group-versus-personal decision in this screen rests on this comparison against a fixed
    // type constant.
    isGroupChannel = Hd47efa63._se_v1("").intern().equals(channelType);

    // A missing or empty name from the intent falls back to the name kept in the local channel
    // store.
    if (channelName == null || channelName.isEmpty()) {
        channelName = getChannelDisplayName();
    }
    // Guards against null so the receiver label never shows the text "null".
    channelTitle = channelName == null ? "" : channelName;
    ((RedPacketSendBinding) wkVBinding).receiverTv.setText(getString(isGroupChannel ? StringRes.wk_wallet_receiver : StringRes.wk_wallet_receiver_personal) + Hd47efa63._se_v1("").intern() + channelTitle);

    // The avatar is looked up as channel type 2 for the group id and type 1 for the personal
    // channel id. A personal channel with no id shows no avatar.
    if (isGroupChannel) {
        ((RedPacketSendBinding) wkVBinding).avatarView.showAvatar(groupChannelId, (byte) 2);
    } else if (channelId != null) {
        ((RedPacketSendBinding) wkVBinding).avatarView.showAvatar(channelId, (byte) 1);
    }
    ((RedPacketSendBinding) wkVBinding).typeSwitchLayout.setVisibility(View.GONE);

    // Groups always use the counted mode, so the count row is shown here and the member limit is
    // loaded at once.
    if (isGroupChannel) {
        exclusiveSelected = true;
        ((RedPacketSendBinding) wkVBinding).countLayout.setVisibility(View.VISIBLE);
        loadMaxCount();
    } else {
        ((RedPacketSendBinding) wkVBinding).countLayout.setVisibility(View.GONE);
    }

    // The default wish is filled in only when the field is empty.
    if (((RedPacketSendBinding) wkVBinding).messageEt.getText().length() == 0) {
        ((RedPacketSendBinding) wkVBinding).messageEt.setText(StringRes.wk_wallet_packet_default_wish);
    }

    ((RedPacketSendBinding) wkVBinding).typeSwitchLayout.post(this::initSliderWidth);

    ((RedPacketSendBinding) wkVBinding).normalTypeTv.setOnClickListener(this::onNormalTypeClick);

    ((RedPacketSendBinding) wkVBinding).exclusiveTypeTv.setOnClickListener(this::onExclusiveTypeClick);

    // One watcher is shared by the amount, count and message fields, and any edit re-runs the
    // submit check.
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    ((RedPacketSendBinding) wkVBinding).amountEt.addTextChangedListener(watcher);
    ((RedPacketSendBinding) wkVBinding).countEt.addTextChangedListener(watcher);
    ((RedPacketSendBinding) wkVBinding).messageEt.addTextChangedListener(watcher);

    ((RedPacketSendBinding) wkVBinding).amountEt.requestFocus();
    ViewHelper.applyPressEffect(((RedPacketSendBinding) wkVBinding).sendBtn);
    ViewHelper.applyPressEffect(((RedPacketSendBinding) wkVBinding).detailBtn);
    ViewHelper.applyPressEffect(((RedPacketSendBinding) wkVBinding).closeBtn);

    ((RedPacketSendBinding) wkVBinding).sendBtn.setOnClickListener(this::onSendClick);

    ((RedPacketSendBinding) wkVBinding).detailBtn.setOnClickListener(this::openPacketDetail);

    ((RedPacketSendBinding) wkVBinding).closeBtn.setOnClickListener(this::onBackClick);

    // This sets the button state for the starting values. loadBalance returns later, and the
    // balance label stays hidden until it succeeds.
    updateSubmitState();
    loadBalance();
    startEntranceAnimation();
}

/**
 * Plays a staggered entrance, 80 ms apart, over the form's sections.
 */
private void startEntranceAnimation() {
    View[] views = new View[]{
            ((RedPacketSendBinding) wkVBinding).headerLayout,
            ((RedPacketSendBinding) wkVBinding).receiverLayout,
            ((RedPacketSendBinding) wkVBinding).typeSwitchLayout,
            ((RedPacketSendBinding) wkVBinding).amountLayout,
            ((RedPacketSendBinding) wkVBinding).messageLayout,
            ((RedPacketSendBinding) wkVBinding).totalLayout,
            ((RedPacketSendBinding) wkVBinding).sendBtn
    };
    // The delay comes from the index in the array, not from the number of visible views. Since
    // typeSwitchLayout is always GONE, it is skipped, yet amountLayout still waits 3 × 80 = 240
    // ms.
    for (int i = 0; i < views.length; i++) {
        View view = views[i];
        if (view.getVisibility() != View.VISIBLE) {
            continue;
        }
        view.postDelayed(() -> ViewHelper.animateIn(view), i * 80L);
    }
}

@Override
protected void setTitle(TextView titleTv) {
    titleTv.setText(StringRes.wk_wallet_packet_my);
}

@Override
protected void onRestoreInstanceState(Bundle state) {
    // Restores the three fields and the mode. Passing animate false to setType skips its no-change
    // early return, so the colours and count row are always repainted.
    super.onRestoreInstanceState(state);
    ((RedPacketSendBinding) wkVBinding).amountEt.setText(state.getString(Hd47efa63._se_v1("").intern(), ""));
    ((RedPacketSendBinding) wkVBinding).countEt.setText(state.getString(Hd47efa63._se_v1("").intern(), ""));
    ((RedPacketSendBinding) wkVBinding).messageEt.setText(state.getString(Hd47efa63._se_v1("").intern(), ""));
    setType(state.getBoolean(Hd47efa63._se_v1("").intern(), false), false);
}

@Override
protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(Hd47efa63._se_v1("").intern(), ((RedPacketSendBinding) wkVBinding).amountEt.getText().toString());
    outState.putString(Hd47efa63._se_v1("").intern(), ((RedPacketSendBinding) wkVBinding).countEt.getText().toString());
    outState.putString(Hd47efa63._se_v1("").intern(), ((RedPacketSendBinding) wkVBinding).messageEt.getText().toString());
    outState.putBoolean(Hd47efa63._se_v1("").intern(), exclusiveSelected);
}

/**
 * Tapping "normal" in a group has no effect, since setType forces exclusive back to true.
 */
private void onNormalTypeClick(View view) {
    setType(false, true);
}

private void onExclusiveTypeClick(View view) {
    setType(true, true);
}

private void onSendClick(View view) {
    checkAndSend();
}

private void openPacketDetail(View view) {
    Intent intent = new Intent(this, RedPacketDetailActivity.class);
    intent.putExtra(Hd47efa63._se_v1("").intern(), packetId);
    startActivity(intent);
}

private void onBackClick(View view) {
    finish();
}

/**
 * A failure is ignored, which leaves the balance label hidden.
 */
private void loadBalance() {
    WalletRepository.getInstance().getWalletAccount(new RequestCallback<WalletAccount>() {
        @Override
        public void onSuccess(WalletAccount result) {
            if (result != null) {
                ((RedPacketSendBinding) wkVBinding).balanceTv.setVisibility(View.VISIBLE);
                ((RedPacketSendBinding) wkVBinding).balanceTv.setText(getString(StringRes.wk_wallet_balance, WalletTextUtils.formatAmount(result.balance_cents)));
            }
        }

        @Override
        public void onFailure(int code, String message) {
        }
    });
}

private void checkAndSend() {
    if (sending) {
        return;
    }
    // The sending guard is checked before ActionGuard, so taps during a send do nothing.
    ActionGuard.run(this, this::verifyAndSend);
}

private void verifyAndSend() {
    // Checks run from cheapest to dearest: local amount, count and message first, then a server
    // round trip for the account.
    long amountCents = parseAmount();
    if (amountCents <= 0) {
        LoadingDialogHelper.error(this);
        showToast(getString(StringRes.wk_wallet_enter_valid_packet));
        return;
    }
    int count;
    String exclusiveReceiverUid;
    if (isGroupChannel && exclusiveSelected) {
        count = parseCount();
        // A count that cannot be parsed arrives as -1 and fails here with the limit message.
        if (count < 1 || count > maxCount) {
            LoadingDialogHelper.error(this);
            showToast(getString(StringRes.wk_wallet_receiver_limit, maxCount));
            return;
        }
        // Each receiver must get at least one smallest unit, so 5 spread over 6 receivers is
        // rejected.
        if (amountCents < count) {
            LoadingDialogHelper.error(this);
            showToast(getString(StringRes.wk_wallet_min_amount_per));
            return;
        }
        exclusiveReceiverUid = Hd47efa63._se_v1("").intern();
    } else {
        exclusiveReceiverUid = Hd47efa63._se_v1("").intern();
        // Personal sends always use a count of 1.
        count = 1;
    }
    String message = ((RedPacketSendBinding) wkVBinding).messageEt.getText().toString().trim();
    // The limit applies after trimming, so surrounding spaces don't count toward the 200
    // characters.
    if (message.length() > 200) {
        LoadingDialogHelper.error(this);
        showToast(getString(StringRes.wk_wallet_wish_too_long));
        return;
    }
    // These final copies let the anonymous callback and the lambda capture the values.
    int finalCount = count;
    String finalExclusiveReceiverUid = exclusiveReceiverUid;
    // The account is fetched again at send time, so the password and balance checks use current
    // server data instead of the shown label.
    WalletRepository.getInstance().getWalletAccount(new RequestCallback<WalletAccount>() {
        @Override
        public void onSuccess(WalletAccount result) {
            // A null account is handled like a missing password: the user is sent to set one up,
            // and nothing is sent.
            if (result == null || !result.has_tx_password) {
                showToast(getString(StringRes.wk_wallet_set_pwd_first));
                Intent intent = new Intent(RedPacketSendActivity.this, TxPasswordActivity.class);
                intent.putExtra(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                startActivity(intent);
                return;
            }
            if (amountCents > result.balance_cents) {
                LoadingDialogHelper.error(RedPacketSendActivity.this);
                showToast(getString(StringRes.wk_wallet_balance_insufficient));
                return;
            }
            // sendPacket runs only once the dialog returns a password.
            PasswordDialog.show(RedPacketSendActivity.this, getString(StringRes.wk_wallet_input_pay_pwd), password -> sendPacket(amountCents, finalCount, finalExclusiveReceiverUid, message, password));
        }

        @Override
        public void onFailure(int code, String message) {
            showToast(message);
        }
    });
}

/**
 * Returns -1 for empty or non-numeric text, which every caller treats as out of range.
 */
private int parseCount() {
    try {
        return Integer.parseInt(((RedPacketSendBinding) wkVBinding).countEt.getText().toString().trim());
    } catch (Exception ignored) {
        return -1;
    }
}

private long parseAmount() {
    return WalletTextUtils.parseAmount(((RedPacketSendBinding) wkVBinding).amountEt.getText().toString());
}

/**
 * Tries the member manager first, then an Integer stored in the channel's remote extras, and
 * finally falls back to 100. Exceptions from either lookup are swallowed, and non-Integer values
 * are skipped.
 */
private void loadMaxCount() {
    int count = 0;
    try {
        count = WKIM.getInstance().getChannelMembersManager().getMemberCount(groupChannelId, (byte) 2);
    } catch (Exception ignored) {
    }
    if (count <= 0) {
        try {
            WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(groupChannelId, (byte) 2);
            if (channel != null && channel.remoteExtraMap != null) {
                Object value = channel.remoteExtraMap.get(Hd47efa63._se_v1("").intern());
                if (value instanceof Integer) {
                    count = (Integer) value;
                }
            }
        } catch (Exception ignored) {
        }
    }
    if (count <= 0) {
        count = 100;
    }
    maxCount = count;
    ((RedPacketSendBinding) wkVBinding).countHintTv.setText(getString(StringRes.wk_wallet_max_receivers, maxCount));
}

/**
 * Groups are forced to exclusive. The early return fires only for animated calls that change
 * nothing, which stops the tick and slide from repeating when the same tab is tapped again.
 */
private void setType(boolean exclusive, boolean animate) {
    if (isGroupChannel) {
        exclusive = true;
    }
    if (exclusiveSelected == exclusive && animate) {
        return;
    }
    exclusiveSelected = exclusive;
    int enabledColor = ContextCompat.getColor(this, ColorRes.tab_text_enabled);
    int disabledColor = ContextCompat.getColor(this, ColorRes.tab_text_disabled);
    ((RedPacketSendBinding) wkVBinding).normalTypeTv.setTextColor(exclusive ? enabledColor : disabledColor);
    ((RedPacketSendBinding) wkVBinding).exclusiveTypeTv.setTextColor(exclusiveSelected ? disabledColor : enabledColor);
    // The count row is animated only in groups. Personal channels keep it gone whatever the mode.
    if (isGroupChannel) {
        ViewHelper.setVisibleAnimated(((RedPacketSendBinding) wkVBinding).countLayout, exclusive);
    } else {
        ((RedPacketSendBinding) wkVBinding).countLayout.setVisibility(View.GONE);
    }
    animateSlide(animate);
    if (animate) {
        LoadingDialogHelper.tick(this);
    }
    updateSubmitState();
}

private void initSliderWidth() {
    ViewGroup.LayoutParams params = ((RedPacketSendBinding) wkVBinding).typeSlider.getLayoutParams();
    // The slider covers half the inner width. A 620 px switch with 10 px padding on each side
    // gives (620 − 20) / 2 = 300.
    sliderWidth = (((RedPacketSendBinding) wkVBinding).typeSwitchLayout.getWidth() - ((RedPacketSendBinding) wkVBinding).typeSwitchLayout.getPaddingLeft() - ((RedPacketSendBinding) wkVBinding).typeSwitchLayout.getPaddingRight()) / 2;
    // Before layout the width is 0; the slider is then left alone and animateSlide stays a no-op.
    if (sliderWidth > 0) {
        params.width = sliderWidth;
        ((RedPacketSendBinding) wkVBinding).typeSlider.setLayoutParams(params);
        animateSlide(false);
    }
}

private void animateSlide(boolean animate) {
    if (sliderWidth <= 0) {
        return;
    }
    // The slider sits at 0 for normal and moves one slider width right for exclusive.
    float targetX = exclusiveSelected ? sliderWidth : 0;
    if (animate) {
        ((RedPacketSendBinding) wkVBinding).typeSlider.animate().translationX(targetX).setDuration(200).start();
    } else {
        ((RedPacketSendBinding) wkVBinding).typeSlider.setTranslationX(targetX);
    }
}

private void updateSubmitState() {
    // The total label shows the formatted amount, or a placeholder when the amount is not
    // positive.
    long amountCents = parseAmount();
    boolean valid = amountCents > 0;
    ((RedPacketSendBinding) wkVBinding).totalAmountTv.setText(Hd47efa63._se_v1("").intern() + (valid ? WalletTextUtils.formatAmount(amountCents) : Hd47efa63._se_v1("").intern()));
    // Applies the same count rules as verifyAndSend, so the button is enabled only when a send
    // would pass them.
    if (valid && isGroupChannel && exclusiveSelected) {
        int count = parseCount();
        valid = count >= 1 && count <= maxCount && amountCents >= count;
    }
    // Only a change in state restarts the alpha animation, so typing doesn't replay it on every
    // key.
    if (((RedPacketSendBinding) wkVBinding).sendBtn.isEnabled() != valid) {
        ((RedPacketSendBinding) wkVBinding).sendBtn.setEnabled(valid);
        ((RedPacketSendBinding) wkVBinding).sendBtn.animate().alpha(valid ? 1f : 0.45f).setDuration(150).start();
    }
}

private void sendPacket(long amountCents, int count, String exclusiveReceiverUid, String message, String password) {
    // The button is locked and the loader shown before the request goes out.
    sending = true;
    ((RedPacketSendBinding) wkVBinding).sendBtn.setEnabled(false);
    ((RedPacketSendBinding) wkVBinding).sendBtn.setAlpha(0.45f);
    ((RedPacketSendBinding) wkVBinding).loadingView.setVisibility(View.VISIBLE);

    String expectedType = Hd47efa63._se_v1("").intern();
    String separator = Hd47efa63._se_v1("").intern();
    String requestSalt;
    // The request key joins the send fields with a separator: group id, receiver, amount, count
    // and message for one case, and channel id, amount and message for the other.
    if (expectedType.equals(channelType)) {
        requestSalt = Hd47efa63._se_v1("").intern() + groupChannelId + separator + exclusiveReceiverUid + separator + amountCents + separator + count + separator + message;
    } else {
        requestSalt = Hd47efa63._se_v1("").intern() + channelId + separator + amountCents + separator + message;
    }
    // The uuid comes from that key. removeUuid runs only on success, so a failed attempt keeps the
    // entry under the same key.
    String uuid = WalletRepository.getOrCreateUuid(requestSalt);
    RequestCallback<WalletRedPacket> sendCallback = new RequestCallback<WalletRedPacket>() {
        @Override
        public void onSuccess(WalletRedPacket result) {
            WalletRepository.removeUuid(requestSalt);
            // Success leaves the form and shows the success panel, where the detail and close
            // buttons take over.
            sending = false;
            ((RedPacketSendBinding) wkVBinding).sendBtn.setEnabled(true);
            ((RedPacketSendBinding) wkVBinding).loadingView.setVisibility(View.GONE);
            ((RedPacketSendBinding) wkVBinding).formLayout.setVisibility(View.GONE);

            ((RedPacketSendBinding) wkVBinding).successLayout.setVisibility(View.VISIBLE);
            packetId = result.packet_id;
            ViewHelper.showSendSuccess(((RedPacketSendBinding) wkVBinding).successIconView, ((RedPacketSendBinding) wkVBinding).successAmountTv, WalletTextUtils.formatAmount(amountCents), ((RedPacketSendBinding) wkVBinding).detailBtn, ((RedPacketSendBinding) wkVBinding).closeBtn);

            LoadingDialogHelper.success(RedPacketSendActivity.this);
            ((RedPacketSendBinding) wkVBinding).successIconView.postDelayed(this::dismissLoading, 250);
        }

        private void dismissLoading() {
            LoadingDialogHelper.dismiss(RedPacketSendActivity.this);
        }

        // After a failure the button is re-enabled, but updateSubmitState may disable it again if
        // the form has since become invalid.
        @Override
        public void onFailure(int code, String message) {
            sending = false;
            ((RedPacketSendBinding) wkVBinding).sendBtn.setEnabled(true);
            ((RedPacketSendBinding) wkVBinding).sendBtn.setAlpha(1f);
            updateSubmitState();
            ((RedPacketSendBinding) wkVBinding).loadingView.setVisibility(View.GONE);
            LoadingDialogHelper.error(RedPacketSendActivity.this);
            showToast(message);
        }
    };
    // The branch matches the one used for the request key, so each endpoint gets the same
    // identifiers that built its uuid.
    if (expectedType.equals(channelType)) {
        WalletRepository.getInstance().sendRedPacket(groupChannelId, exclusiveReceiverUid, amountCents, count, message, password, uuid, sendCallback);
    } else {
        WalletRepository.getInstance().sendGroupRedPacket(channelId, amountCents, message, password, uuid, sendCallback);
    }
}

/**
 * A non-empty remark comes before the channel name. An empty string is returned when neither
 * exists or the lookup throws.
 */
private String getChannelDisplayName() {
    try {
        WKChannel channel = isGroupChannel ? WKIM.getInstance().getChannelManager().getChannel(groupChannelId, (byte) 2) : WKIM.getInstance().getChannelManager().getChannel(channelId, (byte) 1);
        if (channel != null) {
            if (channel.channelRemark != null && !channel.channelRemark.isEmpty()) {
                return channel.channelRemark;
            }
            if (channel.channelName != null) {
                return channel.channelName;
            }
        }
    } catch (Exception ignored) {
    }
    return "";
}

}
