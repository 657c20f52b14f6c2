/*
 * Lists the messages that one member sent in one channel, using a remote search paged 20 at a
 * time, and dispatches an event for the message the user taps. The methods depend on an order of
 * calls: initPresenter reads channelId and peerId from the intent, initView uses them to pick a
 * display name and avatar key for the adapter, and initListener needs that adapter before it wires
 * load-more and sends the first request. The page field is shared state: onLoadMore raises it
 * before each further request, and onSearchResult reads it to choose between replacing the list
 * and appending to it.
 */
package com.chat.uikit.chat.search.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import app.res.StringRes;

import holder.DescriptorFilters;

import app.util.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.entity.GlobalMessage;
import com.chat.base.entity.GlobalSearch;
import com.chat.base.entity.GlobalSearchReq;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelMember;

import adapter.MemberAdapter;

import java.util.ArrayList;

import kotlin.Unit;

import model.SearchModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import event.EventBus;

import databinding.ActivitySearchMemberBinding;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SearchWithMemberActivity extends WKBaseActivity<ActivitySearchMemberBinding> {
    private String channelId;
    private String peerId;
    MemberAdapter memberAdapter;
    /**
     * One-based page number sent with each request; only onLoadMore changes it.
     */
    private int page = 1;

    @Override
    protected ActivitySearchMemberBinding getViewBinding() {
        return ActivitySearchMemberBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void initListener() {
        // Pull-to-refresh is turned off, so only load-more fires and onRefresh is left empty.
        wkVBinding.refreshLayout.setEnableRefresh(false);
        wkVBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // loads the next page of results
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                searchMessages();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        // memberAdapter is created in initView, so that method has to run before this one.
        memberAdapter.setOnItemClickListener(this::onMessageClick);
        // The first request goes out with page still at 1.
        searchMessages();
    }

    @Override
    protected void initPresenter() {
        channelId = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        peerId = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.searchMemberTitle);
    }

    @Override
    protected void initView() {
        // The name comes from the member's remark, or from the member name when the remark is
        // empty. A non-empty remark on the peer's type-1 channel then overrides both. For example,
        // remark "" and name "A" give "A", and a channel remark "B" turns that into "B".
        WKChannelMember channelMember = WKIM.getInstance().getChannelMembersManager().getMember(channelId, (byte) 2, peerId);
        String p_name = "";
        if (channelMember != null) {
            p_name = channelMember.memberRemark;
            p_name = TextUtils.isEmpty(p_name) ? channelMember.memberName : p_name;
        }
        String p_key = "";

        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(peerId, (byte) 1);
        if (channel != null) {
            p_name = TextUtils.isEmpty(channel.channelRemark) ? p_name : channel.channelRemark;
            // The avatar cache key stays an empty string when no channel is found.
            p_key = channel.avatarCacheKey;
        }
        memberAdapter = new MemberAdapter(p_name, p_key);
        initAdapter(wkVBinding.recyclerView, memberAdapter);
    }

    private void searchMessages() {
        // message content types to search for
        ArrayList<Integer> msgTypes = new ArrayList<>();
        msgTypes.add(1);
        msgTypes.add(8);
        // Asks for message types 1 and 8 in this channel from peerId, with the current page and a
        // page size of 20.
        GlobalSearchReq searchReq = new GlobalSearchReq(1, "", channelId, (byte) 2, peerId, "", msgTypes, page, 20, 0, 0);
        SearchModel.INSTANCE.search(searchReq, (code, msg, data) -> onSearchResult(code, msg, data));

    }

    /**
     * The search callback is typed to return Kotlin's Unit, and this method returns null for it.
     */
    private Unit onSearchResult(Short code, String msg, GlobalSearch searchResp) {
        // Both indicators are finished on every reply, success or error, so neither spinner is
        // left running.
        wkVBinding.refreshLayout.finishRefresh();
        wkVBinding.refreshLayout.finishLoadMore();
        if (code == 200) {
            if (searchResp == null || ListUtils.isEmpty(searchResp.messages)) {
                // An empty first page leaves the list and load-more as they are. An empty later
                // page means there is no more data, so load-more is switched off.
                if (page != 1)
                    wkVBinding.refreshLayout.setEnableLoadMore(false);
            } else {
                if (page == 1) {
                    // Page 1 replaces whatever the adapter held, and later pages are appended
                    // after it.
                    memberAdapter.setList(searchResp.messages);
                } else
                    memberAdapter.addData(searchResp.messages);
            }
        } else showToast(msg);
        return null;
    }

    private void onMessageClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's items are the GlobalMessage objects set in onSearchResult.
        GlobalMessage searchMessage = (GlobalMessage) adapter.getData().get(position);
        if (searchMessage != null) {
            // Turns the message's sequence number and channel into a local order sequence. The
            // event carries that value along with channelId and type 2.
            long order_seq = WKIM.getInstance().getMsgManager().getMessageOrderSeq(searchMessage.getMessage_seq(), searchMessage.getChannel().getChannel_id(), searchMessage.getChannel().getChannel_type());
            EventBus.getInstance().dispatch("", new DescriptorFilters(this, channelId, (byte) 2, order_seq, false));
        }
    }

}
