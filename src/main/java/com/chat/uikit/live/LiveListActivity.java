/*
 * Shows live rooms from LiveRoomApi in a RecyclerView with pull-to-refresh, and opens
 * LiveRoomActivity when a row is tapped. initView wires the adapter and refresh listener, then
 * starts the first load; each pull calls the same loadLiveList. Each load shows the progress view
 * and hides the empty text, and the callback hides progress, ends the refresh, then shows either
 * the rows or the no-data text.
 */
package com.chat.uikit.live;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.ToastHelper;

import com.chat.base.base.WKBaseActivity;

import ui.ResultAdapter;

import app.config.ServiceConfig;

import api.LiveRoomApi;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import r5.ActivityLiveListBinding;

import app.callback.RequestCallback;

import app.res.StringRes;

public class LiveListActivity extends WKBaseActivity<ActivityLiveListBinding> {
    private ResultAdapter adapter;

    @Override
    protected ActivityLiveListBinding getViewBinding() {
        return ActivityLiveListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Row taps hand the tapped ServiceConfig to openLiveRoom.
        adapter = new ResultAdapter(this::openLiveRoom);
        wkVBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.recyclerView.setAdapter(adapter);
        // The whole list comes from one request, so only pull-to-refresh reloads it.
        wkVBinding.refreshLayout.setEnableLoadMore(false);
        wkVBinding.refreshLayout.setOnRefreshListener(this::onRefresh);
        loadLiveList();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.live_list);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadLiveList();
    }

    private void loadLiveList() {
        wkVBinding.progressView.setVisibility(View.VISIBLE);
        // Hidden before the request so a stale no-data message is not shown while loading.
        wkVBinding.nodataTv.setVisibility(View.GONE);
        LiveRoomApi.getInstance().getLiveList(new RequestCallback<List<ServiceConfig>>() {
            @Override
            public void onFailure(int code, String msg) {
                // The adapter is not touched on failure, so rows from the last successful load
                // stay visible.
                wkVBinding.progressView.setVisibility(View.GONE);
                // Needed on both paths, or the refresh indicator keeps spinning after a pull.
                wkVBinding.refreshLayout.finishRefresh();
                ToastHelper.getInstance().showToast(msg);
            }

            @Override
            public void onSuccess(List<ServiceConfig> result) {
                wkVBinding.progressView.setVisibility(View.GONE);
                wkVBinding.refreshLayout.finishRefresh();
                adapter.setList(result);
                // A null result and an empty list both show the no-data text.
                if (result == null || result.isEmpty()) {
                    wkVBinding.nodataTv.setVisibility(View.VISIBLE);
                    wkVBinding.nodataTv.setText(StringRes.no_data);
                } else {
                    wkVBinding.nodataTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void openLiveRoom(ServiceConfig item) {
        Intent intent = new Intent(this, LiveRoomActivity.class);
        intent.putExtra(Hd47efa63._se_v1("").intern(), item.id);
        startActivity(intent);
    }
}
