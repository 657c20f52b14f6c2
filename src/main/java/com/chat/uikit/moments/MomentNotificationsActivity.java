/*
 * Lists moment notifications from the server, lets the user flag one or all of them, and opens the
 * moment behind a tapped item. initView builds the adapter and then loads. loadNotifications
 * replaces the whole list with page 1 of up to 50 items and toggles the empty view. Flagging all
 * re-fetches the list on success, while a single tap patches only the tapped row and opens the
 * detail screen without waiting for the server.
 */
package com.chat.uikit.moments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import app.callback.RequestCallback;
import app.moments.MomentNotificationAdapter;
import app.res.StringRes;

import chat.net.moments.MomentRepository;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.moments.entity.MomentNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import databinding.ActivityMomentNotificationsBinding;

/**
 * Displays the user's moment notifications list.
 * Tapping a notification marks it as flagged (read) via the server and navigates
 * to the associated moment's detail screen.
 * The title-bar right button triggers mark-all-as-flagged.
 */
public class MomentNotificationsActivity extends WKBaseActivity<ActivityMomentNotificationsBinding> {

    /**
     * Created in initView before the first load, which the load and click callbacks rely on.
     */
    private MomentNotificationAdapter adapter;

    // ================================================================
    // Lifecycle
    // ================================================================

    @Override
    protected ActivityMomentNotificationsBinding getViewBinding() {
        return ActivityMomentNotificationsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        adapter = new MomentNotificationAdapter();
        initAdapter(wkVBinding.recyclerView, adapter);

        adapter.setOnItemClickListener((baseAdapter, view, pos) -> { onNotificationClick(baseAdapter, view, pos); });

        loadNotifications();
    }

    @Override
    protected String getRightTvText(android.widget.TextView rightTv) {
        return getString(StringRes.mark_all_read);
    }

    @Override
    protected void setTitle(android.widget.TextView titleTv) {
        titleTv.setText(StringRes.moment_notifications);
    }

    @Override
    protected void rightLayoutClick() {
        // Called with true and no id list, unlike the single-item call with false and one id. On
        // success the list is fetched again rather than patched locally.
        MomentRepository.getInstance().submitFlagged(true, null,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        loadNotifications();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure only shows the server message and leaves the list as it was.
                        showToast(msg);
                    }
                });
    }

    // ================================================================
    // Data
    // ================================================================

    private void loadNotifications() {
        // Requests only page 1 with a size of 50, and setList replaces the adapter data, so each
        // call shows at most those 50 items.
        MomentRepository.getInstance().fetchPageAlt(1, 50,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The result arrives as an untyped Object cast to a raw List. A null
                        // result becomes an empty list, so the empty view shows.
                        List result = (List) o;
                        adapter.setList(result == null
                                ? new ArrayList<>()
                                : result);
                        // The empty view is visible only when the adapter holds no items after the
                        // replacement.
                        wkVBinding.emptyView.setVisibility(
                                adapter.getData().isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Returns early when the adapter has no item at pos. Otherwise it flags just the tapped
     * notification's id; on success it sets the local flagged field and redraws only row pos, and
     * failures are ignored. The detail screen starts at once, without waiting for the request, and
     * gets the notification's moment_id as an extra.
     */
    private void onNotificationClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int pos) { MomentNotification notif = (MomentNotification) baseAdapter.getItem(pos); if (notif == null) return; MomentRepository.getInstance().submitFlagged(false, Collections.singletonList(notif.notif_id), new RequestCallback() { @Override public void onSuccess(Object result) { notif.flagged = true; adapter.notifyItemChanged(pos); } @Override public void onFailure(int code, String msg) {} }); Intent intent = new Intent(this, MomentDetailActivity.class); intent.putExtra(Hd47efa63._se_v1("").intern(), notif.moment_id); startActivity(intent); }
}
