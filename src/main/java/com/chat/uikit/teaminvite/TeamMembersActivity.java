/*
 * Shows a paged list of team members that can be narrowed by filter tabs and a search keyword. The
 * filter key, keyword and page number form the query state. loadMembers is the single fetch path
 * for the first load, a tab change, a search and load-more: a refresh replaces the list, while
 * load-more appends to it. A request counter makes only the newest response update the screen, and
 * a loading flag keeps load-more from overlapping another request.
 */
package com.chat.uikit.teaminvite;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import app.teaminvite.TeamInviteModel;
import app.teaminvite.adapter.TeamMemberAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.teaminvite.entity.TeamMember;
import com.chat.uikit.user.UserDetailActivity;
import com.chat.uikit.wallet.ViewHelper;

import app.res.ColorRes;
import app.res.ResourceIds;
import app.res.StringRes;

import java.util.List;

import databinding.TeamMembersBinding;

import app.callback.RequestCallback;

public class TeamMembersActivity extends WKBaseActivity<TeamMembersBinding> {

    /**
     * Parallel to filterTitles: index i in both arrays describes tab i, so both must keep the same
     * length and order.
     */
    private static final String[] filterKeys = new String[]{
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
    };

    private static final int[] filterTitles = new int[]{
            StringRes.team_members_all,
            StringRes.team_members_admins,
            StringRes.team_members_agents,
            StringRes.team_members_members,
            StringRes.team_members_online,
            StringRes.team_members_recent
    };

    private TeamMemberAdapter adapter;
    /**
     * One-based page number, reset to 1 whenever the filter or keyword changes.
     */
    private int page = 1;
    /**
     * Starting filter; a tab is drawn as selected only when its key equals this value.
     */
    private String filterKey = StringDecoder._se_v1("").intern();
    private String keyword = "";
    /**
     * True while a request is outstanding. Only the newest response clears it; older ones return
     * without touching it.
     */
    private boolean loading;
    /**
     * Incremented once per request; each callback compares its own number against it to detect
     * that it has been superseded.
     */
    private int lastRequest;

    @Override
    protected TeamMembersBinding getViewBinding() {
        return TeamMembersBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringRes.team_members_title);
    }

    @Override
    protected void initView() {
        adapter = new TeamMemberAdapter();
        initAdapter(wkVBinding.recyclerView, adapter);
        adapter.setOnItemClickListener(this::onMemberClick);

        initFilterTabs();

        wkVBinding.searchEt.setOnEditorActionListener(this::onEditorAction);
        wkVBinding.searchBtn.setOnClickListener(this::onSearchClick);
        wkVBinding.loadMoreBtn.setOnClickListener(this::onLoadMoreClick);

        loadMembers(true);
    }

    @Override
    protected void initListener() {
    }

    private void initFilterTabs() {
        for (int i = 0; i < filterKeys.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(filterTitles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Padding and margin are raw pixels, not dp, so tab size varies with screen density.
            tab.setPadding(28, 14, 28, 14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(16);
            tab.setLayoutParams(lp);
            tab.setTag(i);
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable.
            final int idx = i;
            tab.setOnClickListener(v -> selectFilter(idx, v));
            wkVBinding.filterLayout.addView(tab);
        }
        refreshFilterTabs();
    }

    private void selectFilter(int idx, View v) {
        filterKey = filterKeys[idx];
        page = 1;
        refreshFilterTabs();
        loadMembers(true);
    }

    private void refreshFilterTabs() {
        // Child position is used as the index into filterKeys, so filterLayout must hold only
        // these tabs, in the same order.
        for (int i = 0; i < wkVBinding.filterLayout.getChildCount(); i++) {
            View child = wkVBinding.filterLayout.getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            boolean selected = filterKeys[i].equals(filterKey);
            child.setSelected(selected);
            child.setBackgroundResource(selected
                    ? ResourceIds.bg_filter_tab_selected : ResourceIds.bg_filter_tab_normal);
            ((TextView) child).setTextColor(ContextCompat.getColor(this,
                    selected ? android.R.color.white : ColorRes.tab_text_normal));
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        searchMembers();
        return true;
    }

    private void onSearchClick(View v) {
        searchMembers();
    }

    private void onLoadMoreClick(View v) {
        // Ignored while a request runs. Otherwise the page advances before the fetch, and onFail
        // steps it back.
        if (loading) {
            return;
        }
        page++;
        loadMembers(false);
    }

    private void searchMembers() {
        // A null editor text counts as an empty keyword; the text is trimmed so stray spaces do
        // not change the query.
        keyword = wkVBinding.searchEt.getText() == null ? "" : wkVBinding.searchEt.getText().toString().trim();
        page = 1;
        loadMembers(true);
    }

    private void onMemberClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter field rather than the callback parameter; getItemOrNull returns
        // null for a stale position instead of throwing.
        TeamMember member = this.adapter.getItemOrNull(position);
        if (member == null || TextUtils.isEmpty(member.uid)) {
            return;
        }
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), member.uid);
        startActivity(intent);
    }

    private void loadMembers(boolean refresh) {
        // A refresh always goes ahead, even mid-request, and makes the earlier request stale; only
        // load-more is dropped. For example, tapping a tab while page 3 loads moves lastRequest
        // from 4 to 5, so response 4 is then ignored.
        if (loading && !refresh) {
            return;
        }
        loading = true;
        int request = ++lastRequest;
        if (refresh) {
            wkVBinding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
            wkVBinding.recyclerView.setVisibility(View.GONE);
            wkVBinding.emptyView.setVisibility(View.GONE);
            wkVBinding.errorTv.setVisibility(View.GONE);
            wkVBinding.loadMoreBtn.setVisibility(View.GONE);
        }
        TeamInviteModel.getInstance().getTeamMembers(filterKey, keyword, page, new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> result) {
                if (request != lastRequest) {
                    return;
                }
                loading = false;
                wkVBinding.loadingLayout.getRoot().setVisibility(View.GONE);
                wkVBinding.recyclerView.setVisibility(View.VISIBLE);
                if (refresh) {
                    // A refresh replaces the list with the new results; load-more appends them.
                    adapter.setList(result);
                } else {
                    adapter.addData(result);
                }
                wkVBinding.emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // A full page of 20 means more members may follow
                wkVBinding.loadMoreBtn.setVisibility(result == null || result.size() < 20 ? View.GONE : View.VISIBLE);
                if (refresh) {
                    ViewHelper.animateIn(wkVBinding.recyclerView);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (request != lastRequest) {
                    return;
                }
                loading = false;
                wkVBinding.loadingLayout.getRoot().setVisibility(View.GONE);
                wkVBinding.recyclerView.setVisibility(View.VISIBLE);
                // A failed refresh with nothing to show gets an inline error. Any other failure
                // keeps the current rows, shows a toast and rolls the page back, so a failed page
                // 3 returns to 2 and the next tap retries page 3.
                if (refresh && adapter.getData().isEmpty()) {
                    wkVBinding.errorTv.setVisibility(View.VISIBLE);
                    wkVBinding.errorTv.setText(TextUtils.isEmpty(msg) ? getString(StringRes.team_invite_load_failed) : msg);
                } else {
                    showToast(msg);
                    if (page > 1) {
                        page--;
                    }
                }
            }
        });
    }
}
