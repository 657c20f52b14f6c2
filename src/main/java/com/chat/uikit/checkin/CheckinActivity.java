/*
 * Runs a check-in screen. On start it requests the config, status, one month's calendar and a
 * record list through ChatModel, and each callback fills its own part of the UI. The config and
 * status callbacks set shared load flags, and updateCheckinButton reads those flags together with
 * checkingIn, the config and the status to choose the button's text and whether it is enabled. A
 * check-in passes through LoginChecker before the request is sent. Its success reloads status,
 * month and records, then animates a ball from the check-in button to the wallet button and ends
 * in a reward dialog.
 */
package com.chat.uikit.checkin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.ToastHelper;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.LoginChecker;
import com.chat.uikit.wallet.WalletActivity;
import com.chat.uikit.wallet.WalletTextUtils;

import java.util.Calendar;
import java.util.List;

import app.ui.adapter.CalendarAdapter;
import app.ui.adapter.ProgressAdapter;
import app.ui.adapter.RecordAdapter;

import model.CalendarData;
import model.CheckinConfig;
import model.CheckinInfo;
import model.CheckinResult;

import app.data.ChatModel;

import util.AmountFormatter;

import r5.ActivityCheckinBinding;

import app.callback.RequestCallback;

import app.res.R;

/**
 * Checkin page activity.
 */
public class CheckinActivity extends WKBaseActivity<ActivityCheckinBinding> {

    /**
     * Created once in initView and refilled by the load callbacks; calendarAdapter also reports
     * cell errors back through showCheckinError.
     */
    private CalendarAdapter calendarAdapter;
    private ProgressAdapter detailAdapter;
    private RecordAdapter recordAdapter;

    /**
     * Latest server responses, null until the first success. A null config counts as enabled with
     * no date limits, and a null status makes updateInfo do nothing.
     */
    private CheckinConfig checkinConfig;
    private CheckinInfo checkinInfo;
    /**
     * viewYear/viewMonth is the month on screen, with months running 1..12. maxYear/maxMonth is
     * the latest month the user may navigate to.
     */
    private int viewYear, viewMonth, maxYear, maxMonth;
    /**
     * True while a check-in request is in flight; it blocks re-entry in tryCheckin and doCheckin
     * and puts the button in its loading state.
     */
    private boolean checkingIn;
    /**
     * Last streak value shown; it is the start of the next count-up, and it begins at 0 from the
     * field default.
     */
    private int displayedDays; // for count-up animation

    /**
     * Both flags become true on success or on failure, so the button leaves its loading state even
     * when a request fails. loadFailed is set only by a failed status request and is cleared by a
     * successful one.
     */
    private boolean configLoaded;
    private boolean infoLoaded;
    private boolean loadFailed; // whether loading check-in info failed

    @Override
    protected void initView() {
        // Calendar.MONTH is zero-based, so adding 1 matches the 1..12 months used everywhere else.
        // The device month is only a starting limit until parseRange replaces it with the server
        // date.
        Calendar cal = Calendar.getInstance();
        maxYear = cal.get(Calendar.YEAR);
        maxMonth = cal.get(Calendar.MONTH) + 1;
        viewYear = maxYear;
        viewMonth = maxMonth;

        // Calendar
        calendarAdapter = new CalendarAdapter(this::showCheckinError);
        // Seven columns, one per weekday. Nested scrolling is off on all three lists so an
        // enclosing scroll container handles scrolling.
        wkVBinding.calendarRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        wkVBinding.calendarRecycler.setNestedScrollingEnabled(false);
        wkVBinding.calendarRecycler.setAdapter(calendarAdapter);

        // Details
        detailAdapter = new ProgressAdapter();
        wkVBinding.progressRecycler.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.progressRecycler.setNestedScrollingEnabled(false);
        wkVBinding.progressRecycler.setAdapter(detailAdapter);

        // History
        recordAdapter = new RecordAdapter();
        wkVBinding.recordRecycler.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.recordRecycler.setNestedScrollingEnabled(false);
        wkVBinding.recordRecycler.setAdapter(recordAdapter);

        // Click handlers
        wkVBinding.btnPrev.setOnClickListener(v -> changeMonth(-1));
        wkVBinding.btnNext.setOnClickListener(v -> changeMonth(1));
        wkVBinding.btnCheckin.setOnClickListener(v -> tryCheckin());
        wkVBinding.btnWallet.setOnClickListener(v -> startActivity(new Intent(this, WalletActivity.class)));

        // Page entrance animation
        wkVBinding.getRoot().setAlpha(0f);
        // The root is made transparent first, then this animator runs 0 to 1 on it over 300 ms.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(wkVBinding.getRoot(),
                Hd47efa63._se_v1("").intern(), 0f, 1f);
        fadeIn.setDuration(300);
        fadeIn.start();

        // Drawn before any data arrives, so the next button starts disabled because view and max
        // are the same month.
        updateMonthLabel();
        reloadAll();
    }

    @Override
    protected ActivityCheckinBinding getViewBinding() {
        return ActivityCheckinBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setTextSize(17);
        titleTv.setTypeface(null, Typeface.NORMAL);
        titleTv.setText(R.string.checkin_title);
    }

    // ==================== Data Loading ====================

    private void reloadAll() {
        // Flags are reset and the button is redrawn before the requests go out, so it reads as
        // loading until both config and status callbacks return. The four requests are independent
        // and may finish in any order; tryCheckin also calls this as the retry path.
        configLoaded = false;
        infoLoaded = false;
        loadFailed = false;
        updateCheckinButton();
        loadConfig();
        loadInfo();
        loadMonth();
        loadRecordList();
    }

    private void loadMonth() {
        // The loading view is hidden up front; success shows it only when the month has no days,
        // and failure always shows it.
        wkVBinding.loadingView.setVisibility(View.GONE);
        ChatModel.getInstance().getCalendar(viewYear, viewMonth, new RequestCallback<CalendarData>() {
            @Override
            public void onSuccess(CalendarData data) {
                boolean isEmpty = data == null || data.days == null || data.days.isEmpty();
                wkVBinding.loadingView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                calendarAdapter.setMonth(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                wkVBinding.loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadConfig() {
        ChatModel.getInstance().getConfig(new RequestCallback<CheckinConfig>() {
            @Override
            public void onSuccess(CheckinConfig data) {
                // Only success redraws the rules panel. After a failure checkinConfig keeps its
                // earlier value, null on the first load.
                checkinConfig = data;
                configLoaded = true;
                updateRules();
                updateCheckinButton();
            }

            @Override
            public void onFailure(int code, String msg) {
                configLoaded = true;
                updateCheckinButton();
            }
        });
    }

    private void loadInfo() {
        ChatModel.getInstance().getStatus(new RequestCallback<CheckinInfo>() {
            @Override
            public void onSuccess(CheckinInfo data) {
                checkinInfo = data;
                infoLoaded = true;
                loadFailed = false;

                // parseRange runs before the button update so maxYear/maxMonth and checkDateRange
                // already reflect the server date.
                parseRange();
                updateInfo(true);  // count-up animation
                updateCheckinButton();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure checkinInfo keeps any earlier value; the retry state appears only
                // while it is still null.
                infoLoaded = true;
                loadFailed = true;
                ToastHelper.getInstance().show(msg);
                updateCheckinButton();
            }
        });
    }

    private void loadRecordList() {
        // Raw callback, so data is cast to List. A null list counts as empty and shows
        // emptyRecordView, as does a failure.
        ChatModel.getInstance().getRecords(1, 20, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                List records = (List) data;
                recordAdapter.setRecords(records);
                boolean isEmpty = records == null || records.isEmpty();
                wkVBinding.emptyRecordView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String msg) {
                wkVBinding.emptyRecordView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void parseRange() {
        // Needs a status date of at least 10 characters whose first part is a 4-digit year
        // followed by month and day parts. Anything shorter, malformed or unparseable leaves the
        // limit unchanged, because parse errors are caught and ignored.
        if (checkinInfo == null || checkinInfo.date == null || checkinInfo.date.length() < 10) return;
        try {
            String[] parts = checkinInfo.date.split(Hd47efa63._se_v1("").intern());
            if (parts.length >= 3 && parts[0].length() == 4) {
                int y = Integer.parseInt(parts[0]);
                int m = Integer.parseInt(parts[1]);
                int d = Integer.parseInt(parts[2]);
                // Only coarse bounds are checked: the day may be anything from 1 to 31 whatever
                // the month.
                if (m < 1 || m > 12 || d < 1 || d > 31) return;
                maxYear = y;
                maxMonth = m;

                // The view snaps back only when it is later than the server month. For example,
                // viewing month 12 of year Y when the server says month 11 of Y moves the view to
                // 11 and reloads it; earlier months stay as they are.
                if (viewYear > y || (viewYear == y && viewMonth > m)) {
                    viewYear = y;
                    viewMonth = m;
                    updateMonthLabel();
                    loadMonth();
                }
            }
        } catch (Exception ignored) { }
    }

    // ==================== Interactions ====================

    private void changeMonth(int delta) {
        // Handles one step of wrap: month 1 with delta -1 becomes month 12 of the previous year,
        // and month 12 with +1 becomes month 1 of the next year, which the guard below then tests
        // against the limit.
        int y = viewYear, m = viewMonth + delta;
        if (m < 1) { m = 12; y--; }
        else if (m > 12) { m = 1; y++; }

        // Moves past the limit are silently ignored; going back has no lower bound.
        if (y > maxYear || (y == maxYear && m > maxMonth)) return;

        viewYear = y;
        viewMonth = m;
        updateMonthLabel();
        loadMonth();
    }

    private void tryCheckin() {
        // Repeats most of the button's checks, so a click does nothing while a request runs, while
        // check-in is disabled, before the start or after the end of the range, or once already
        // checked in. The retry state reloads everything instead of checking in.
        if (checkingIn) return;

        if (loadFailed && checkinInfo == null) {
            reloadAll();
            return;
        }

        if (checkinConfig != null && !checkinConfig.enabled) return;
        if (checkinInfo != null && checkinInfo.checkedIn) return;

        int dateRange = checkDateRange();
        if (dateRange != 0) return;

        // doCheckin is handed to LoginChecker as a callback, so whether and when it runs is
        // decided there.
        LoginChecker.check(this, this::doCheckin);
    }

    private void doCheckin() {
        // Guarded again because it runs as a callback. The flag is set and the button redrawn
        // before the request, so the button shows loading and is disabled.
        if (checkingIn) return;
        checkingIn = true;
        updateCheckinButton();

        ChatModel.getInstance().getDetail(new RequestCallback<CheckinResult>() {
            @Override
            public void onSuccess(CheckinResult result) {
                // Cleared first so that the button redraw in loadInfo's callback shows the real
                // state rather than loading.
                checkingIn = false;

                // The calendar highlight and the pulse happen only when the result carries a
                // non-empty date.
                if (result != null && result.date != null && !result.date.isEmpty()) {
                    calendarAdapter.setSelectedDate(result.date);
                    animateDayCell(result.date);
                }

                loadInfo();
                loadMonth();
                loadRecordList();

                // The fly animation ends in the reward dialog, so a null result gets neither.
                if (result != null) {
                    playFlyAnimation(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure only shows the message and restores the button; no data is reloaded.
                checkingIn = false;
                ToastHelper.getInstance().show(msg);
                updateCheckinButton();
            }
        });
    }

    // ==================== Update UI ====================

    private void updateCheckinButton() {
        // The first matching state wins, in order: in flight, loading, retry, disabled, not
        // started, ended, already checked, ready. For example, a disabled config with checkedIn
        // true shows the not-open text, not the already-checked text.
        if (checkingIn) {
            wkVBinding.btnCheckin.setEnabled(false);
            wkVBinding.btnCheckin.setBackgroundResource(R.drawable.bg_checkin_btn_active);
            wkVBinding.btnCheckin.setText(R.string.checkin_loading);
            return;
        }

        if (!configLoaded || !infoLoaded) {
            wkVBinding.btnCheckin.setEnabled(false);
            wkVBinding.btnCheckin.setBackgroundResource(R.drawable.bg_checkin_btn_inactive);
            wkVBinding.btnCheckin.setText(R.string.checkin_loading_text);
            return;
        }

        // Info failed to load: offer retry
        if (loadFailed && checkinInfo == null) {
            // The retry state is the only enabled state besides ready; a click then leads to
            // reloadAll through tryCheckin.
            wkVBinding.btnCheckin.setEnabled(true);
            wkVBinding.btnCheckin.setBackgroundResource(R.drawable.bg_checkin_btn_active);
            wkVBinding.btnCheckin.setText(R.string.checkin_retry_load);
            return;
        }

        // Not enabled
        if (checkinConfig != null && !checkinConfig.enabled) {
            wkVBinding.btnCheckin.setEnabled(false);
            wkVBinding.btnCheckin.setBackgroundResource(R.drawable.bg_checkin_btn_inactive);
            wkVBinding.btnCheckin.setText(R.string.checkin_not_open);
            return;
        }

        // Date range check
        int dateRange = checkDateRange();
        // Not started reuses the disabled text; only ended has its own.
        if (dateRange < 0) {
            wkVBinding.btnCheckin.setEnabled(false);
            wkVBinding.btnCheckin.setBackgroundResource(R.drawable.bg_checkin_btn_inactive);
            wkVBinding.btnCheckin.setText(R.string.checkin_not_open);
            return;
        }
        if (dateRange > 0) {
            wkVBinding.btnCheckin.setEnabled(false);
            wkVBinding.btnCheckin.setBackgroundResource(R.drawable.bg_checkin_btn_inactive);
            wkVBinding.btnCheckin.setText(R.string.checkin_ended);
            return;
        }

        if (checkinInfo != null && checkinInfo.checkedIn) {
            wkVBinding.btnCheckin.setEnabled(false);
            wkVBinding.btnCheckin.setBackgroundResource(R.drawable.bg_checkin_btn_inactive);
            wkVBinding.btnCheckin.setText(R.string.checkin_already_checked);
            return;
        }

        wkVBinding.btnCheckin.setEnabled(true);
        wkVBinding.btnCheckin.setBackgroundResource(R.drawable.bg_checkin_btn_active);
        wkVBinding.btnCheckin.setText(R.string.checkin_btn);
    }

    private void updateMonthLabel() {
        wkVBinding.tvMonth.setText(viewYear + Hd47efa63._se_v1("").intern() + viewMonth
                + Hd47efa63._se_v1("").intern());
        // Next is dimmed to 0.3 and disabled only at exactly the max month; later months can't be
        // reached through changeMonth.
        boolean atMax = viewYear == maxYear && viewMonth == maxMonth;
        wkVBinding.btnNext.setAlpha(atMax ? 0.3f : 1.0f);
        wkVBinding.btnNext.setEnabled(!atMax);
    }

    private void updateInfo(boolean animate) {
        // Does nothing until a status has been loaded.
        if (checkinInfo == null) return;

        int targetDays = checkinInfo.streakDays;

        // Counts up only when asked to and when the value changed. For example, displayedDays 4
        // and a streak of 5 count 4 to 5 over 600 ms, while the first load counts from 0.
        if (animate && displayedDays != targetDays) {
            ValueAnimator anim = ValueAnimator.ofInt(displayedDays, targetDays);
            anim.setDuration(600);
            anim.addUpdateListener(a ->
                    wkVBinding.tvStreakDays.setText(String.valueOf((int) a.getAnimatedValue())));
            anim.start();
        } else {
            wkVBinding.tvStreakDays.setText(String.valueOf(targetDays));
        }
        // Set to the target at once, not when the animation ends, so a reload during the animation
        // starts from the new value.
        displayedDays = targetDays;

        wkVBinding.tvTotalDays.setText(String.valueOf(checkinInfo.totalDays));
        wkVBinding.tvPoints.setText(String.valueOf(checkinInfo.points));
        String prefix = Hd47efa63._se_v1("").intern();
        // The same prefix goes before both amounts, but today's reward is formatted with
        // AmountFormatter and the total with WalletTextUtils.formatAmount.
        wkVBinding.tvTodayReward.setText(prefix + AmountFormatter.format(checkinInfo.todayReward));
        wkVBinding.tvTotalReward.setText(prefix + WalletTextUtils.formatAmount(checkinInfo.totalReward));

        if (checkinInfo.nextReward != null) {
            String nextText = getString(R.string.checkin_next_reward_format,
                    checkinInfo.nextReward.days, AmountFormatter.format(checkinInfo.nextReward.amount));
            wkVBinding.tvNextReward.setText(nextText);
        } else {
            wkVBinding.tvNextReward.setText(R.string.checkin_next_reward_none);
        }

        // The adapter gets the streak along with the items; the empty view shows when the list is
        // null or empty.
        detailAdapter.setItems(checkinInfo.progressItems, checkinInfo.streakDays);
        boolean noDetail = checkinInfo.progressItems == null || checkinInfo.progressItems.isEmpty();
        wkVBinding.emptyProgressView.setVisibility(noDetail ? View.VISIBLE : View.GONE);
    }

    private void updateRules() {
        // Title and rules are each hidden when null or empty.
        if (checkinConfig == null) return;

        if (checkinConfig.title != null && !checkinConfig.title.isEmpty()) {
            wkVBinding.tvRulesTitle.setVisibility(View.VISIBLE);
            wkVBinding.tvRulesTitle.setText(checkinConfig.title);
        } else {
            wkVBinding.tvRulesTitle.setVisibility(View.GONE);
        }

        if (checkinConfig.rules != null && !checkinConfig.rules.isEmpty()) {
            wkVBinding.tvRules.setVisibility(View.VISIBLE);
            wkVBinding.tvRules.setText(checkinConfig.rules);
        } else {
            wkVBinding.tvRules.setVisibility(View.GONE);
        }
    }

    // 0=OK, -1=not started, 1=ended
    private int checkDateRange() {
        // Returns 0 (no limit) when config, status or status date is missing. An empty bound
        // leaves that side open. Dates are compared with String.compareTo, which follows calendar
        // order only when both sides use the same fixed-width, zero-padded form. A date equal to a
        // bound compares as 0, so both bounds are inclusive.
        if (checkinConfig == null || checkinInfo == null ||
                checkinInfo.date == null || checkinInfo.date.isEmpty()) return 0;
        if (checkinConfig.startDate != null && !checkinConfig.startDate.isEmpty()
                && checkinInfo.date.compareTo(checkinConfig.startDate) < 0) return -1;
        if (checkinConfig.endDate != null && !checkinConfig.endDate.isEmpty()
                && checkinInfo.date.compareTo(checkinConfig.endDate) > 0) return 1;
        return 0;
    }

    // ==================== Animations ====================

    private void animateDayCell(String date) {
        try {
            // Stops if the date isn't in the adapter or its cell isn't laid out, since
            // findViewHolderForAdapterPosition then returns null.
            int position = calendarAdapter.indexOfDate(date);
            if (position < 0) return;

            RecyclerView.ViewHolder vh = wkVBinding.calendarRecycler
                    .findViewHolderForAdapterPosition(position);
            if (vh == null) return;

            View cell = vh.itemView;
            // Two animators each run 1 to 1.12 and back to 1 over 320 ms and start together; any
            // exception is swallowed, so the check-in flow never depends on this pulse.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(cell, Hd47efa63._se_v1("").intern(), 1f, 1.12f, 1f);
            scaleX.setDuration(320);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(cell, Hd47efa63._se_v1("").intern(), 1f, 1.12f, 1f);
            scaleY.setDuration(320);
            scaleX.start();
            scaleY.start();
        } catch (Exception ignored) { }
    }

    private void playFlyAnimation(CheckinResult result) {
        try {
            // The decor view is used as a ViewGroup so a temporary view can float above the whole
            // layout.
            View decorView = getWindow().getDecorView();
            ViewGroup rootView = (ViewGroup) decorView;

            View flyBall = new View(this);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFF59E0B);
            flyBall.setBackground(circle);

            // 28 dp in pixels; at density 3 that is 84 px.
            int size = (int) (28 * getResources().getDisplayMetrics().density);
            rootView.addView(flyBall, new ViewGroup.LayoutParams(size, size));

            // Get button positions on screen
            int[] btnLoc = new int[2];
            int[] walletLoc = new int[2];
            wkVBinding.btnCheckin.getLocationOnScreen(btnLoc);
            wkVBinding.btnWallet.getLocationOnScreen(walletLoc);

            // The ball starts centred horizontally on the check-in button, straddling its top
            // edge, and ends centred on the wallet button. For example, a button at x 100 with
            // width 200 and size 84 gives startX 100 + 100 - 42 = 158.
            float startX = btnLoc[0] + wkVBinding.btnCheckin.getWidth() / 2f - size / 2f;
            float startY = btnLoc[1] - size / 2f;
            float endX = walletLoc[0] + wkVBinding.btnWallet.getWidth() / 2f - size / 2f;
            float endY = walletLoc[1] + wkVBinding.btnWallet.getHeight() / 2f - size / 2f;

            flyBall.setX(startX);
            flyBall.setY(startY);

            ObjectAnimator moveX = ObjectAnimator.ofFloat(flyBall, Hd47efa63._se_v1("").intern(), startX, endX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(flyBall, Hd47efa63._se_v1("").intern(), startY, endY);
            ObjectAnimator shrinkX = ObjectAnimator.ofFloat(flyBall, Hd47efa63._se_v1("").intern(), 1f, 0.7f);
            ObjectAnimator shrinkY = ObjectAnimator.ofFloat(flyBall, Hd47efa63._se_v1("").intern(), 1f, 0.7f);

            moveX.setDuration(700);
            moveY.setDuration(700);
            shrinkX.setDuration(700);
            shrinkY.setDuration(700);

            // Only moveX has a listener. All four animators last 700 ms and start together, so its
            // end removes the ball and opens the dialog when the whole motion is done.
            moveX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.removeView(flyBall);
                    showRewardResult(result);
                }
            });

            moveX.start();
            moveY.start();
            shrinkX.start();
            shrinkY.start();
        } catch (Exception e) {
            // If anything fails while building the animation, the dialog is shown straight away so
            // the reward still appears.
            showRewardResult(result);
        }
    }

    private void showRewardResult(CheckinResult result) {
        // The animation may end after the user has left the screen, and a dialog can't be shown on
        // a finishing or destroyed activity.
        if (isFinishing() || isDestroyed()) return;

        // Build dialog content
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_checkin_reward, null);
        TextView tvAmount = dialogView.findViewById(R.id.tv_reward_amount);
        TextView tvDays = dialogView.findViewById(R.id.tv_reward_days);
        TextView tvDetail = dialogView.findViewById(R.id.tv_reward_detail);

        // continuousDays from the check-in result, not streakDays from the status.
        tvDays.setText(getString(R.string.checkin_reward_days_format, result.continuousDays));

        if (result.details != null && !result.details.isEmpty()) {
            // A separator is added before every entry except the first, giving one string for all
            // details. With no details, tvDetail is left untouched.
            StringBuilder sb = new StringBuilder();
            for (CheckinResult.DetailEntry d : result.details) {
                if (sb.length() > 0) sb.append(Hd47efa63._se_v1("").intern());
                sb.append(getString(R.string.checkin_reward_detail_format, d.day, AmountFormatter.format(d.amount)));
            }
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText(sb.toString());
        }

        // Show dialog
        new AlertDialog.Builder(this)
                .setView(dialogView)
                .setPositiveButton(Hd47efa63._se_v1("").intern(), (dialog, which) -> {
                    // Open the wallet
                    startActivity(new Intent(this, WalletActivity.class));
                })
                .setNegativeButton(Hd47efa63._se_v1("").intern(), null)
                .show();

        // Animate amount count-up
        ValueAnimator amountAnim = ValueAnimator.ofInt(0, (int) result.rewardAmount);
        // The reward amount is cast to int, so any fractional part is dropped. Each frame formats
        // the current value with WalletTextUtils.formatAmount after the prefix, while the dialog
        // is already showing.
        amountAnim.setDuration(800);
        amountAnim.addUpdateListener(a ->
                tvAmount.setText(Hd47efa63._se_v1("").intern()
                        + WalletTextUtils.formatAmount((int) a.getAnimatedValue())));
        amountAnim.start();
    }

    // Shows a toast for the error reported by a calendar cell
    private void showCheckinError(CalendarData.ErrorInfo error) {
        // Ignores a null error or code. Codes are matched in order, an unmatched code shows
        // nothing, and only the last case uses error.amount.
        if (error == null || error.code == null) return;
        String code = error.code;
        if (code.equals(Hd47efa63._se_v1("").intern())) {
            ToastHelper.getInstance().showError(getString(R.string.checkin_btn));
        } else if (code.equals(Hd47efa63._se_v1("").intern())) {
            ToastHelper.getInstance().showError(getString(R.string.checkin_error_not_in_range));
        } else if (code.equals(Hd47efa63._se_v1("").intern())) {
            ToastHelper.getInstance().showError(getString(R.string.checkin_error_failed));
        } else if (code.equals(Hd47efa63._se_v1("").intern())) {
            ToastHelper.getInstance().showError(getString(
                    R.string.checkin_error_reward_missing, AmountFormatter.format(error.amount)));
        }
    }
}
