/*
 * Shows the signed-in user's team-invite page: it fetches invite data through TeamInviteModel,
 * fills in the profile card, invite code and counters, and only then asks for reward progress.
 * loadInviteMe switches between the loading, error and content panels. Its successful result is
 * cached in inviteMe, which the copy, share and poster actions read and which decides whether
 * onResume fetches again. The title bar carries a reward shortcut that opens TeamRewardActivity,
 * and the records button opens TeamRecordsActivity.
 */
package com.chat.uikit.teaminvite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import app.teaminvite.TeamInviteModel;
import app.util.ToastHelper;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.uikit.teaminvite.entity.TeamInviteMe;
import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;
import com.chat.uikit.wallet.ViewHelper;

import app.res.ColorRes;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringRes;
import app.res.ViewIds;

import databinding.TeamInviteBinding;

import event.EventBus;

import app.callback.RequestCallback;

import reward.RewardUtils;

public class TeamInviteActivity extends WKBaseActivity<TeamInviteBinding> {

    /**
     * Last successful invite response. It is null until the first success, and a later failure
     * does not clear it, so the action buttons keep working on the old data.
     */
    private TeamInviteMe inviteMe;

    @Override
    protected TeamInviteBinding getViewBinding() {
        return TeamInviteBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTypeface(null, Typeface.NORMAL);
        // The title is split into two color spans at index 2: the first two characters get
        // title_prefix and the rest get accent. The title string needs at least two characters, or
        // setSpan rejects the range.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(StringRes.team_invite_title));
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorRes.title_prefix)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorRes.accent)), 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(ssb);
    }

    @Override
    protected String getRightTvText(TextView tvRight) {
        // Converts dp to pixels by screen density, truncating toward zero; at density 2.75, for
        // example, 12dp becomes 33px and 6dp becomes 16px.
        float d = getResources().getDisplayMetrics().density;
        int hp = (int) (12 * d);
        int vp = (int) (6 * d);
        tvRight.setPadding(hp, vp, hp, vp);
        tvRight.setBackgroundResource(ResourceIds.bg_reward_button);
        tvRight.setTextColor(ContextCompat.getColor(this, ColorRes.accent));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return getString(StringRes.team_invite_reward);
    }

    @Override
    protected void rightLayoutClick() {
        startActivity(new Intent(this, TeamRewardActivity.class));
    }

    @Override
    protected void initView() {
        ViewHelper.applyPressEffect(wkVBinding.copyBtn);
        ViewHelper.applyPressEffect(wkVBinding.shareBtn);
        ViewHelper.applyPressEffect(wkVBinding.posterBtn);
        ViewHelper.applyPressEffect(wkVBinding.recordsBtn);

        wkVBinding.retryBtn.setOnClickListener(v -> loadInviteMe());
        wkVBinding.copyBtn.setOnClickListener(v -> copyInviteCode());
        wkVBinding.shareBtn.setOnClickListener(v -> shareInviteLink());
        wkVBinding.posterBtn.setOnClickListener(v -> showInvitePoster());
        wkVBinding.recordsBtn.setOnClickListener(v -> startActivity(new Intent(this, TeamRecordsActivity.class)));
        // Starts the first fetch; everything else on screen waits for its callback.
        loadInviteMe();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only while nothing has been cached, for example after a failed first load, so
        // coming back from the reward or records screens does not reload.
        if (inviteMe == null) {
            loadInviteMe();
        }
    }

    private void loadInviteMe() {
        // Only the spinner is visible while the request runs; each callback then shows exactly one
        // of the three panels.
        wkVBinding.loadingView.setVisibility(View.VISIBLE);
        wkVBinding.errorLayout.setVisibility(View.GONE);
        wkVBinding.contentLayout.setVisibility(View.GONE);
        TeamInviteModel.getInstance().getInviteMe(new RequestCallback<TeamInviteMe>() {
            @Override
            public void onSuccess(TeamInviteMe result) {
                // Cached before rendering so the button handlers see the same data. Reward
                // progress is requested only after this succeeds, so a failed invite load never
                // touches the reward section.
                inviteMe = result;
                renderInviteMe(result);
                loadRewardProgress();
                wkVBinding.loadingView.setVisibility(View.GONE);
                wkVBinding.errorLayout.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.VISIBLE);
                ViewHelper.animateIn(wkVBinding.userCardLayout);
                ViewHelper.animateIn(wkVBinding.inviteCodeLayout);
                ViewHelper.animateIn(wkVBinding.statsLayout);
            }

            @Override
            public void onFail(int code, String msg) {
                wkVBinding.loadingView.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.GONE);
                wkVBinding.errorLayout.setVisibility(View.VISIBLE);
                // A null or empty server message falls back to the generic load-failed text.
                String text = TextUtils.isEmpty(msg) ? getString(StringRes.team_invite_load_failed) : msg;
                // Access-denied failures get their own message
                if (code == 403 || (msg != null && (msg.contains(StringDecoder._se_v1("").intern())
                        || msg.contains(StringDecoder._se_v1("").intern())
                        || msg.contains(StringDecoder._se_v1("").intern())))) {
                    text = getString(StringRes.team_invite_invalid);
                }
                wkVBinding.errorTv.setText(text);
            }
        });
    }

    private void loadRewardProgress() {
        TeamInviteModel.getInstance().getRewardProgress(new RequestCallback<TeamInviteRewardProgress>() {
            @Override
            public void onSuccess(TeamInviteRewardProgress result) {
                renderRewardProgress(result);
            }

            @Override
            public void onFail(int code, String msg) {
                wkVBinding.rewardLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null payload hides the reward block, the same as a failed request does.
     */
    private void renderRewardProgress(TeamInviteRewardProgress p) {
        if (p == null) {
            wkVBinding.rewardLayout.setVisibility(View.GONE);
            return;
        }
        wkVBinding.rewardLayout.setVisibility(View.VISIBLE);
        wkVBinding.rewardSummaryTv.setText(getString(StringRes.team_invite_reward_summary, p.invite_count));
        // next_count is the number of further invites to the next tier, and the shown target is
        // absolute; with invite_count 7 and next_count 3 the text names 10. Zero or less shows the
        // all-done text instead.
        if (p.next_count > 0) {
            int target = p.invite_count + p.next_count;
            wkVBinding.rewardNextTv.setText(getString(StringRes.team_invite_reward_next,
                    target, RewardUtils.formatCents(p.next_reward_cents)));
        } else {
            wkVBinding.rewardNextTv.setText(StringRes.team_invite_reward_done);
        }
        // The ratio is scaled by 100 and rounded to the nearest integer, so 0.456 becomes 46.
        wkVBinding.rewardProgressBar.setProgress(Math.round(RewardUtils.progressRatio(p) * 100));
        RewardUtils.renderMilestones(this, getLayoutInflater(), wkVBinding.milestoneLayout, p);
        ViewHelper.animateIn(wkVBinding.rewardLayout);
    }

    private void renderInviteMe(TeamInviteMe me) {
        // A missing uid or nickname in the response falls back to the locally stored account
        // values, so the card is never blank.
        String uid = me.displayUid();
        if (TextUtils.isEmpty(uid)) {
            uid = AppConfig.getInstance().getUid();
        }
        wkVBinding.avatarView.showAvatar(uid, (byte) 1);

        String nickname = me.displayNickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = AppConfig.getInstance().getNickname();
        }
        wkVBinding.nicknameTv.setText(nickname);
        wkVBinding.uidTv.setText(StringDecoder._se_v1("").intern() + uid);

        String code = me.displayInviteCode();
        // An empty code shows a fixed placeholder instead.
        wkVBinding.inviteCodeTv.setText(TextUtils.isEmpty(code) ? StringDecoder._se_v1("").intern() : code);
        // The three share actions are enabled only when a code exists and the server marks it
        // enabled. Their handlers check only that the code is non-empty.
        boolean codeOk = !TextUtils.isEmpty(code) && me.isCodeEnabled();
        wkVBinding.copyBtn.setEnabled(codeOk);
        wkVBinding.shareBtn.setEnabled(codeOk);
        wkVBinding.posterBtn.setEnabled(codeOk);

        ViewHelper.setCount(wkVBinding.totalCountTv, me.statTotal());
        ViewHelper.setCount(wkVBinding.directCountTv, me.statDirect());
        // The today counter is set directly with a text prefix, while the other counters go
        // through ViewHelper.setCount.
        wkVBinding.todayCountTv.setText(StringDecoder._se_v1("").intern() + me.statToday());
        ViewHelper.setCount(wkVBinding.monthCountTv, me.statMonth());
        wkVBinding.todayTipTv.setText(getString(StringRes.team_invite_month, me.statToday()));
    }

    private void copyInviteCode() {
        // Guards against a click before data has loaded and against an empty code.
        if (inviteMe == null || TextUtils.isEmpty(inviteMe.displayInviteCode())) {
            return;
        }
        // The system clipboard service may be unavailable; in that case the copy does nothing and
        // no toast appears.
        ClipboardManager cm = (ClipboardManager) getSystemService(StringDecoder._se_v1("").intern());
        if (cm == null) {
            return;
        }
        String code = inviteMe.displayInviteCode();
        cm.setPrimaryClip(ClipData.newPlainText(StringDecoder._se_v1("").intern(), code));
        ToastHelper.getInstance().show(getString(StringRes.team_invite_copy_ok));
        ViewHelper.pulse(wkVBinding.inviteCodeLayout);
    }

    private void shareInviteLink() {
        if (inviteMe == null || TextUtils.isEmpty(inviteMe.displayInviteCode())) {
            return;
        }
        String code = inviteMe.displayInviteCode();
        String text = getString(StringRes.team_invite_share_text, code);
        String url = inviteMe.displayInviteUrl();
        // The invite URL is appended after a separator only when the server supplied one;
        // otherwise the share text carries just the code.
        if (!TextUtils.isEmpty(url)) {
            text = text + StringDecoder._se_v1("").intern() + url;
        }
        // Wrapped in a chooser so the user picks the target app each time.
        Intent shareIntent = new Intent(StringDecoder._se_v1("").intern());
        shareIntent.setType(StringDecoder._se_v1("").intern());
        shareIntent.putExtra(StringDecoder._se_v1("").intern(), text);
        startActivity(Intent.createChooser(shareIntent, getString(StringRes.team_invite_share_title)));
    }

    private void showInvitePoster() {
        if (inviteMe == null || TextUtils.isEmpty(inviteMe.displayInviteCode())) {
            return;
        }
        String url = inviteMe.displayInviteUrl();
        // The QR code encodes the invite URL when present, otherwise the bare invite code.
        String qrContent = TextUtils.isEmpty(url) ? inviteMe.displayInviteCode() : url;
        // The bitmap is produced by a handler invoked by name through EventBus. A null result,
        // whatever its cause, ends with a failure toast and no dialog.
        Bitmap qr = (Bitmap) EventBus.getInstance().invoke(StringDecoder._se_v1("").intern(), qrContent);
        if (qr == null) {
            showToast(getString(StringRes.team_invite_poster_failed));
            return;
        }

        // Inflated with no parent because the AlertDialog takes ownership of the view through
        // setView.
        View view = getLayoutInflater().inflate(LayoutIds.dlg_team_invite_poster, null);
        ImageView ivQr = view.findViewById(ViewIds.ivPosterQr);
        ivQr.setImageBitmap(qr);
        TextView tvPosterCode = view.findViewById(ViewIds.tvPosterCode);
        tvPosterCode.setText(inviteMe.displayInviteCode());

        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        ViewHelper.highlight(view);
    }
}
