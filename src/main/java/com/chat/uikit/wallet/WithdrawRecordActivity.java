/*
 * Lists the user's withdrawal records page by page and opens WithdrawDetailActivity for a tapped
 * row. onResume resets pageNo to 1 and replaces the list, so returning from the detail screen
 * reloads from the first page. The load-more view advances pageNo and appends the next page. Both
 * paths share loadRecords and its rules for showing the empty and load-more views.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletWithdraw;

import app.api2.WalletRepository;

import app.wallet.list.WithdrawAdapter;

import java.util.List;

import r5.WithdrawRecordBinding;

import app.callback.RequestCallback;

import app.res.StringRes;

public class WithdrawRecordActivity extends WKBaseActivity<WithdrawRecordBinding> {

    private WithdrawAdapter adapter;
    /**
     * 1-based page index sent to queryWithdraws; reset in onResume and incremented by load more.
     */
    private int pageNo = 1;

    @Override
    protected WithdrawRecordBinding getViewBinding() {
        return WithdrawRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringRes.wallet_withdraw_record);
    }

    @Override
    protected void initView() {
        adapter = new WithdrawAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        initAdapter(wkVBinding.recyclerView, adapter);

        wkVBinding.loadMoreView.setOnClickListener(v -> onLoadMoreClick(v));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WalletWithdraw item = (WalletWithdraw) this.adapter.getItemOrNull(position);
        Intent intent = new Intent(this, WithdrawDetailActivity.class);
        // This key must match the one read in WithdrawDetailActivity.initView, or the detail
        // screen finishes right away.
        intent.putExtra(StringDecoder._se_v1("").intern(), item.order_no);
        startActivity(intent);
    }

    private void onLoadMoreClick(View v) {
        // The page number advances before the request, so loadRecords asks for the following page.
        pageNo++;
        loadRecords(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        loadRecords(true);
    }

    private void loadRecords(boolean reset) {
        WalletRepository.getInstance().queryWithdraws(null, pageNo, new RequestCallback() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object data) {
                List<WalletWithdraw> list = (List<WalletWithdraw>) data;
                // reset replaces the adapter contents with the first page; otherwise the new page
                // is appended.
                if (reset) {
                    adapter.setList(list);
                } else {
                    adapter.addData(list);
                }
                wkVBinding.emptyView.setVisibility(adapter.getData().isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
                // Load more stays visible only while a response returns at least 20 items: 20 rows
                // shows it, while 7 rows or a null list hides it.
                wkVBinding.loadMoreView.setVisibility(list != null && list.size() >= 20 ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        });
    }
}
