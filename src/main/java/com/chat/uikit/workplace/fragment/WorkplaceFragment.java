/*
 * Builds a discover screen with five parts: a list of discover entries, a banner, a 4-column grid
 * of the user's own apps, a horizontal category strip, and a 4-column grid of the selected
 * category's apps. initView attaches an adapter to each view and then calls loadAll, which starts
 * four requests in parallel. Every callback of those requests ends in finishLoadStep. The last
 * call to finish ends the pull-to-refresh and decides whether to show the error view. Click
 * handlers pass through the dispatch methods into the open methods, which check the route and then
 * start an activity or the web view. The three load counters below are shared by all callbacks.
 */
package com.chat.uikit.workplace.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.Hd47efa63;

import app.callback.RequestCallback;
import app.click.ClickDebounce;
import app.data.ChatModel;
import app.res.StringRes;
import app.util.ToastHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.act.WKWebViewActivity;
import com.chat.base.base.WKBaseFragment;
import com.chat.base.net.entity.CommonResponse;
import com.chat.scan.WKScanActivity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.checkin.CheckinActivity;
import com.chat.uikit.customerservice.entity.CSServiceAccount;
import com.chat.uikit.favorite.FavoriteListActivity;
import com.chat.uikit.label.LabelListActivity;
import com.chat.uikit.live.LiveListActivity;
import com.chat.uikit.moments.MomentsActivity;
import com.chat.uikit.search.remote.GlobalActivity;
import com.chat.uikit.sticker.StickerShopActivity;
import com.chat.uikit.teaminvite.TeamInviteActivity;
import com.chat.uikit.workplace.DiscoverPlaceholderActivity;
import com.chat.uikit.workplace.entity.DiscoverEntry;
import com.chat.uikit.workplace.entity.WorkplaceApp;
import com.chat.uikit.workplace.entity.WorkplaceBanner;
import com.chat.uikit.workplace.entity.WorkplaceCategory;

import core.AppContext;

import api.WorkplaceApi;

import model.CheckinConfig;
import model.CheckinInfo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import support.CustomerServiceApi;

import databinding.WorkplaceBinding;

import workplace.ui.DiscoverAdapter;
import workplace.ui.WorkplaceAppAdapter;
import workplace.ui.WorkplaceBannerAdapter;
import workplace.ui.WorkplaceCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose view binding is WorkplaceBinding. All network callbacks check isAdded before
 * touching views, because a response can arrive after the fragment has been detached.
 */
public class WorkplaceFragment extends WKBaseFragment<WorkplaceBinding> {

    /**
     * Discover entry list. Its data comes from the server, or from buildDefaultEntries on failure,
     * and addOptionalEntries always appends to it. refreshWorkplaceState and the check-in status
     * calls can later change one row.
     */
    private DiscoverAdapter entryAdapter;
    private WorkplaceBannerAdapter bannerAdapter;
    /**
     * Grid of apps the user has added. It is refreshed by loadMyApps, both on a full load and
     * after each add/remove toggle.
     */
    private WorkplaceAppAdapter appAdapter;
    private WorkplaceCategoryAdapter categoryAdapter;
    /**
     * Grid of apps in the selected category. It is built with the flag true, unlike appAdapter,
     * and it also reports taps on its add/remove control through setOnAppClickListener.
     */
    private WorkplaceAppAdapter appGridAdapter;
    /**
     * The last category list received. It is replaced, never merged, on each successful
     * getCategories, and becomes an empty list when the server returns null.
     */
    private List<WorkplaceCategory> categories = new ArrayList<>();

    /** 下拉刷新等待的步骤数（发现入口 / banner / 顶部应用 / 分类 共4项） */
    private int pendingLoadCount = 0;
    /**
     * Set to true only by onRefresh and onRetryClick, and cleared by finishLoadStep at the end of
     * a round. When set, finishLoadStep shows the refresh_finished toast, so the first load from
     * initView shows no toast.
     */
    private boolean loadFailed = false;
    /**
     * Counts the steps of the current round that ended in onError; successful steps never
     * increment it. loadAll resets it to 0. finishLoadStep reads it: with a value of 4, all
     * requests failed.
     */
    private int loadedCount = 0;

    /**
     * Creates each adapter and layout manager before calling loadAll, so no response callback
     * finds a null adapter. The two app grids use 4 columns. Nested scrolling is turned off on the
     * vertical lists so the outer refresh layout handles scrolling.
     */
    @Override
    protected void initView() {
        entryAdapter = new DiscoverAdapter();
        wkVBinding.discoverRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        wkVBinding.discoverRecyclerView.setNestedScrollingEnabled(false);
        wkVBinding.discoverRecyclerView.setAdapter(entryAdapter);
        entryAdapter.setOnItemClickListener(this::dispatchEntryClick);

        bannerAdapter = new WorkplaceBannerAdapter();
        bannerAdapter.setOnBannerClickListener(this::openBanner);
        wkVBinding.bannerView.setAdapter(bannerAdapter);

        // 应用使用4列表格
        appAdapter = new WorkplaceAppAdapter(false);
        wkVBinding.myAppsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        wkVBinding.myAppsRecyclerView.setNestedScrollingEnabled(false);
        wkVBinding.myAppsRecyclerView.setAdapter(appAdapter);
        appAdapter.setOnItemClickListener(this::dispatchAppClick);

        categoryAdapter = new WorkplaceCategoryAdapter();
        wkVBinding.categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        wkVBinding.categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(this::onCategoryClick);

        // 分类下的应用使用4列表格
        appGridAdapter = new WorkplaceAppAdapter(true);
        wkVBinding.categoryAppsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        wkVBinding.categoryAppsRecyclerView.setNestedScrollingEnabled(false);
        wkVBinding.categoryAppsRecyclerView.setAdapter(appGridAdapter);
        appGridAdapter.setOnItemClickListener(this::dispatchGridClick);
        appGridAdapter.setOnAppClickListener(this::toggleAppAdded);

        loadAll();
    }

    /**
     * Only pull-down refresh is used; load-more is turned off because none of the lists is paged.
     */
    @Override
    protected void initListener() {
        wkVBinding.refreshLayout.setEnableLoadMore(false);
        wkVBinding.refreshLayout.setOnRefreshListener(this::onRefresh);
        wkVBinding.retryButton.setOnClickListener(this::onRetryClick);
    }

    @Override
    protected WorkplaceBinding getViewBinding() {
        return WorkplaceBinding.inflate(getLayoutInflater());
    }

    /**
     * Marks the round as user-triggered, so finishLoadStep shows the refresh_finished toast, and
     * then reloads all four sections.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadFailed = true;
        loadAll();
    }

    /**
     * Hides the error view before reloading; finishLoadStep shows it again only if all four
     * requests fail again.
     */
    private void onRetryClick(View v) {
        wkVBinding.errorView.setVisibility(View.GONE);
        loadFailed = true;
        loadAll();
    }

    /**
     * The three dispatch methods pass the clicked view and a handler to ClickDebounce, which
     * decides when the handler runs. The adapter position is captured at click time.
     */
    private void dispatchEntryClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        ClickDebounce.setOnClick(v, view -> onEntryItemClick(adapter, position, view));
    }

    private void dispatchAppClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        ClickDebounce.setOnClick(v, view -> onAppItemClick(adapter, position, view));
    }

    private void dispatchGridClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        ClickDebounce.setOnClick(v, view -> onGridAppClick(adapter, position, view));
    }

    /**
     * The cast assumes the adapter holds DiscoverEntry items; a null item is ignored.
     */
    private void onEntryItemClick(BaseQuickAdapter<?, ?> adapter, int position, View v) {
        DiscoverEntry entry = (DiscoverEntry) adapter.getItem(position);
        if (entry != null) {
            openDiscoverEntry(entry);
        }
    }

    private void onAppItemClick(BaseQuickAdapter<?, ?> adapter, int position, View v) {
        WorkplaceApp app = (WorkplaceApp) adapter.getItem(position);
        if (app != null) {
            openWorkplaceApp(app);
        }
    }

    /**
     * Marks the tapped category as selected before its apps arrive. If two categories are tapped
     * quickly, the grid shows whichever response comes back last.
     */
    private void onCategoryClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        WorkplaceCategory category = (WorkplaceCategory) adapter.getItem(position);
        if (category == null) {
            return;
        }
        categoryAdapter.setSelectedPosition(position);
        loadCategoryApps(category);
    }

    private void onGridAppClick(BaseQuickAdapter<?, ?> adapter, int position, View v) {
        WorkplaceApp app = (WorkplaceApp) adapter.getItem(position);
        if (app != null) {
            openWorkplaceApp(app);
        }
    }

    /**
     * Flips the add state of an app in the category grid. The call depends on is_added: 1 calls
     * removeApp, any other value calls addApp. On success the item is updated locally, the row at
     * the captured position is redrawn, and loadMyApps refreshes the user's app grid. On error the
     * list is left unchanged and only the message is shown.
     */
    private void toggleAppAdded(WorkplaceApp app, int position) {
        if (app.is_added == 1) {
            // 已添加 -> 执行移除
            WorkplaceApi.getInstance().removeApp(app.app_id, new RequestCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    if (!isAdded()) return;
                    app.is_added = 0;
                    appGridAdapter.notifyItemChanged(position);
                    // Runs loadMyApps outside a loadAll round. Its finishLoadStep then takes
                    // pendingLoadCount from 0 to -1, the clamp puts it back to 0, and the
                    // end-of-round handling runs again with the loadedCount left from the last
                    // full load.
                    loadMyApps();
                }

                @Override
                public void onError(int code, String msg) {
                    showMessage(msg);
                }
            });
        } else {
            // 未添加 -> 执行添加
            WorkplaceApi.getInstance().addApp(app.app_id, new RequestCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    if (!isAdded()) return;
                    app.is_added = 1;
                    appGridAdapter.notifyItemChanged(position);
                    loadMyApps();
                }

                @Override
                public void onError(int code, String msg) {
                    showMessage(msg);
                }
            });
        }
    }

    /**
     * Resolves where an app should go. Status 0 stops with app_unavailable. jump_type 0 takes
     * web_route. jump_type 1 takes app_route, but only if it starts with one of two accepted
     * prefixes. Any other jump_type leaves jumpUrl null and falls through to route_empty. The open
     * is recorded before the web view starts.
     */
    private void openWorkplaceApp(WorkplaceApp app) {
        if (app.status == 0) {
            showMessage(getString(StringRes.app_unavailable));
            return;
        }
        String jumpUrl = null;
        if (app.jump_type == 0) {
            jumpUrl = app.web_route;
        } else if (app.jump_type == 1) {
            if (TextUtils.isEmpty(app.app_route) || !(app.app_route.startsWith(Hd47efa63._se_v1("").intern()) || app.app_route.startsWith(Hd47efa63._se_v1("").intern()))) {
                showMessage(getString(StringRes.route_invalid));
                return;
            }
            jumpUrl = app.app_route;
        }
        // Catches both an empty web_route for jump_type 0 and an unknown jump_type.
        if (TextUtils.isEmpty(jumpUrl)) {
            showMessage(getString(StringRes.route_empty));
            return;
        }
        recordAppOpen(app.app_id);
        openWebUrl(jumpUrl);
    }

    /**
     * Reports the open and ignores the outcome: neither callback does anything, and the app opens
     * whether or not the request succeeds.
     */
    private void recordAppOpen(String appId) {
        WorkplaceApi.getInstance().recordOpen(appId, new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Applies the prefix check only to jump_type 1 banners. Any other jump_type only needs a
     * non-empty route, and every valid banner opens in the web view.
     */
    private void openBanner(WorkplaceBanner banner) {
        if (banner.jump_type == 1 && (TextUtils.isEmpty(banner.route) || !(banner.route.startsWith(Hd47efa63._se_v1("").intern()) || banner.route.startsWith(Hd47efa63._se_v1("").intern())))) {
            showMessage(getString(StringRes.route_invalid));
            return;
        }
        if (TextUtils.isEmpty(banner.route)) {
            showMessage(getString(StringRes.route_empty));
            return;
        }
        openWebUrl(banner.route);
    }

    /**
     * Tests entry.key against a fixed series of constants in order; the first match starts its
     * activity and returns. The first key also needs a permission before the scan screen opens. An
     * entry whose kind matches the web kind and has a non-empty url opens in the web view.
     * Anything left opens DiscoverPlaceholderActivity with the entry title as an extra.
     */
    private void openDiscoverEntry(DiscoverEntry entry) {
        if (getActivity() == null) {
            return;
        }
        if (Hd47efa63._se_v1("").intern().equals(entry.key)) {
            if (!AppContext.getInstance().hasPermission(Hd47efa63._se_v1("").intern())) {
                showMessage(getString(StringRes.no_permission));
                return;
            }
            Intent intent = new Intent(getActivity(), WKScanActivity.class);
            startActivity(intent);
            return;
        }
        if (Hd47efa63._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), MomentsActivity.class));
            return;
        }
        if (Hd47efa63._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), LiveListActivity.class));
            return;
        }
        if (Hd47efa63._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), CheckinActivity.class));
            return;
        }
        if (Hd47efa63._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), FavoriteListActivity.class));
            return;
        }
        if (Hd47efa63._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), TeamInviteActivity.class));
            return;
        }
        if (Hd47efa63._se_v1("").intern().equals(entry.key)) {
            openCustomerService();
            return;
        }
        if (Hd47efa63._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), StickerShopActivity.class));
            return;
        }
        if (Hd47efa63._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), LabelListActivity.class));
            return;
        }
        if (Hd47efa63._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), GlobalActivity.class));
            return;
        }
        // Entries made by createDiscoverEntry have an empty url, so they never take this branch
        // and fall through to the placeholder unless their key matched above.
        if (Hd47efa63._se_v1("").intern().equals(entry.kind) && !TextUtils.isEmpty(entry.url)) {
            openWebUrl(entry.url);
            return;
        }
        Intent intent = new Intent(getActivity(), DiscoverPlaceholderActivity.class);
        intent.putExtra(Hd47efa63._se_v1("").intern(), entry.title);
        startActivity(intent);
    }

    /**
     * Asks the server for the customer service account. A chat opens only when the result is
     * non-null, exists is true and uid is non-empty; otherwise customer_service_unavailable is
     * shown. getActivity is checked again in the callback, because the fragment may have been
     * detached while the request was running.
     */
    private void openCustomerService() {
        if (getActivity() == null) {
            return;
        }
        CustomerServiceApi.getInstance().loadService(new RequestCallback<CSServiceAccount>() {
            @Override
            public void onSuccess(CSServiceAccount result) {
                if (getActivity() == null) {
                    return;
                }
                if (result != null && result.exists && !TextUtils.isEmpty(result.uid)) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra(Hd47efa63._se_v1("").intern(), result.uid);
                    // The value 3 is put as a byte, so the receiving activity must read it with
                    // getByteExtra to get it back.
                    intent.putExtra(Hd47efa63._se_v1("").intern(), (byte) 3);
                    intent.putExtra(Hd47efa63._se_v1("").intern(), result.name);
                    startActivity(intent);
                } else {
                    // Uses ToastHelper directly instead of showMessage, so this path skips the
                    // isAdded and empty-message checks that showMessage applies.
                    ToastHelper.getInstance().show(getString(StringRes.customer_service_unavailable));
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.getInstance().show(msg);
            }
        });
    }

    /**
     * The single exit to the web view, used by apps, banners and discover entries. It does nothing
     * when the fragment has no activity.
     */
    private void openWebUrl(String url) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), WKWebViewActivity.class);
        intent.putExtra(Hd47efa63._se_v1("").intern(), url);
        startActivity(intent);
    }

    /**
     * Starts a load round. The counters must be reset before any request starts, since a fast
     * callback could otherwise decrement a stale value. Exactly four steps are counted;
     * loadCategoryApps is chained from loadCategories but does not call finishLoadStep.
     */
    private void loadAll() {
        pendingLoadCount = 4;
        loadedCount = 0;
        loadDiscoverEntries();
        loadBanners();
        loadCategories();
        loadMyApps();
    }

    /**
     * On success the banner view is hidden when the list is null or empty. On error it is hidden
     * and the step counts as failed. In both cases the step finishes.
     */
    private void loadBanners() {
        WorkplaceApi.getInstance().getBanners(new RequestCallback<List<WorkplaceBanner>>() {
            @Override
            public void onSuccess(List<WorkplaceBanner> result) {
                if (!isAdded()) return;
                bannerAdapter.setBanners(result);
                wkVBinding.bannerView.setVisibility(result == null || result.isEmpty() ? View.GONE : View.VISIBLE);
                finishLoadStep();
            }

            @Override
            public void onError(int code, String msg) {
                if (!isAdded()) return;
                loadedCount++;
                wkVBinding.bannerView.setVisibility(View.GONE);
                finishLoadStep();
            }
        });
    }

    /**
     * On success the strip is filled. With at least one category, the first is selected and its
     * apps are loaded, so the grid always starts on position 0 after a reload. With none, the grid
     * is cleared and both the grid and its empty view are hidden. On error the previous categories
     * stay on screen.
     */
    private void loadCategories() {
        WorkplaceApi.getInstance().getCategories(new RequestCallback<List<WorkplaceCategory>>() {
            @Override
            public void onSuccess(List<WorkplaceCategory> result) {
                if (!isAdded()) return;
                categories = result == null ? new ArrayList<>() : result;
                categoryAdapter.setList(categories);
                if (categories.isEmpty()) {
                    appGridAdapter.setList(new ArrayList<>());
                    wkVBinding.categoryAppsRecyclerView.setVisibility(View.GONE);
                    wkVBinding.categoryAppsEmptyView.setVisibility(View.GONE);
                } else {
                    wkVBinding.categoryAppsRecyclerView.setVisibility(View.VISIBLE);
                    wkVBinding.categoryAppsEmptyView.setVisibility(View.GONE);
                    categoryAdapter.setSelectedPosition(0);
                    loadCategoryApps(categories.get(0));
                }
                finishLoadStep();
            }

            @Override
            public void onError(int code, String msg) {
                if (!isAdded()) return;
                loadedCount++;
                showMessage(msg);
                finishLoadStep();
            }
        });
    }

    /**
     * Shows the grid even for an empty result, and puts the empty view beside it in that case.
     * Errors only show a message and leave the previous grid content in place.
     */
    private void loadCategoryApps(WorkplaceCategory category) {
        WorkplaceApi.getInstance().getCategoryApps(category.category_no, new RequestCallback<List<WorkplaceApp>>() {
            @Override
            public void onSuccess(List<WorkplaceApp> result) {
                if (!isAdded()) return;
                appGridAdapter.setList(result);
                wkVBinding.categoryAppsRecyclerView.setVisibility(View.VISIBLE);
                wkVBinding.categoryAppsEmptyView.setVisibility(result == null || result.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                if (!isAdded()) return;
                showMessage(msg);
            }
        });
    }

    /**
     * An empty or null result hides the grid. The empty view stays hidden in every case, so the
     * section simply disappears when there are no apps.
     */
    private void loadMyApps() {
        WorkplaceApi.getInstance().getMyApps(new RequestCallback<List<WorkplaceApp>>() {
            @Override
            public void onSuccess(List<WorkplaceApp> result) {
                if (!isAdded()) return;
                appAdapter.setList(result);
                boolean empty = result == null || result.isEmpty();
                wkVBinding.myAppsRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                wkVBinding.myAppsEmptyView.setVisibility(View.GONE);
                finishLoadStep();
            }

            @Override
            public void onError(int code, String msg) {
                if (!isAdded()) return;
                loadedCount++;
                wkVBinding.myAppsRecyclerView.setVisibility(View.GONE);
                wkVBinding.myAppsEmptyView.setVisibility(View.GONE);
                finishLoadStep();
            }
        });
    }

    /**
     * Fetches check-in status and passes checkedIn, streakDays and points to the entry adapter. It
     * then redraws only the matching row. A null result or an error changes nothing.
     */
    private void loadUserHeader() {
        ChatModel.getInstance().getStatus(new RequestCallback<CheckinInfo>() {
            @Override
            public void onSuccess(CheckinInfo result) {
                if (!isAdded() || result == null) {
                    return;
                }
                entryAdapter.setStatus(result.checkedIn, result.streakDays, result.points);
                notifyEntryChanged();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Both paths pass through addOptionalEntries, so the list always ends with the extra entries.
     * On error the four built-in defaults take the place of the server list. After either path
     * refreshWorkplaceState adjusts the row tied to the check-in config.
     */
    private void loadDiscoverEntries() {
        WorkplaceApi.getInstance().getDiscoverApps(new RequestCallback<List<DiscoverEntry>>() {
            @Override
            public void onSuccess(List<DiscoverEntry> result) {
                if (!isAdded()) return;
                entryAdapter.setList(addOptionalEntries(result));
                refreshWorkplaceState();
                finishLoadStep();
            }

            @Override
            public void onError(int code, String msg) {
                if (!isAdded()) return;
                loadedCount++;
                entryAdapter.setList(addOptionalEntries(buildDefaultEntries()));
                refreshWorkplaceState();
                finishLoadStep();
            }
        });
    }

    /**
     * Reads the check-in config. If the config exists and is either not enabled or not visible,
     * the matching entry is removed. Otherwise, including a null config or a failed request,
     * status is loaded into that entry. This runs after entryAdapter.setList, so the row already
     * exists when it is searched for.
     */
    private void refreshWorkplaceState() {
        ChatModel.getInstance().getConfig(new RequestCallback<CheckinConfig>() {
            @Override
            public void onSuccess(CheckinConfig result) {
                if (!isAdded()) {
                    return;
                }
                if (result != null && (!result.enabled || !result.visible)) {
                    removeEntry();
                    return;
                }
                loadUserHeader();
            }

            @Override
            public void onError(int code, String msg) {
                if (!isAdded()) return;
                loadUserHeader();
            }
        });
    }

    /**
     * Builds a local entry that is always enabled (1) and has an empty url.
     */
    private DiscoverEntry createDiscoverEntry(String key, String title, String kind) {
        DiscoverEntry entry = new DiscoverEntry();
        entry.key = key;
        entry.title = title;
        entry.kind = kind;
        entry.enabled = 1;
        entry.url = "";
        return entry;
    }

    /**
     * Offline fallback of four entries. Each entry's title comes from string resources and its key
     * and kind from constants.
     */
    private List<DiscoverEntry> buildDefaultEntries() {
        List<DiscoverEntry> list = new ArrayList<>();
        list.add(createDiscoverEntry(Hd47efa63._se_v1("").intern(), getString(StringRes.first_default_entry), Hd47efa63._se_v1("").intern()));
        list.add(createDiscoverEntry(Hd47efa63._se_v1("").intern(), getString(StringRes.second_default_entry), Hd47efa63._se_v1("").intern()));
        list.add(createDiscoverEntry(Hd47efa63._se_v1("").intern(), getString(StringRes.third_default_entry), Hd47efa63._se_v1("").intern()));
        list.add(createDiscoverEntry(Hd47efa63._se_v1("").intern(), getString(StringRes.fourth_default_entry), Hd47efa63._se_v1("").intern()));
        return list;
    }

    /**
     * Works on a copy, so the caller's list is never changed, and a null source gives an empty
     * list. The permission-gated entry is appended first, then the fixed entry, which is always
     * added. A null source without the permission therefore gives a list of one entry.
     */
    private List<DiscoverEntry> addOptionalEntries(List<DiscoverEntry> source) {
        List<DiscoverEntry> list = source == null ? new ArrayList<>() : new ArrayList<>(source);
        // 仅在该入口被允许时添加
        if (AppContext.getInstance().hasPermission(Hd47efa63._se_v1("").intern())) {
            list.add(createDiscoverEntry(Hd47efa63._se_v1("").intern(), getString(StringRes.optional_entry_title), Hd47efa63._se_v1("").intern()));
        }
        list.add(createDiscoverEntry(Hd47efa63._se_v1("").intern(), getString(StringRes.fixed_entry_title), Hd47efa63._se_v1("").intern()));
        return list;
    }

    /**
     * Redraws only the first row whose key matches, leaving the rest of the list alone. Nothing
     * happens when no row matches.
     */
    private void notifyEntryChanged() {
        List<DiscoverEntry> data = entryAdapter.getData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            String key = data.get(i).key;
            if (Hd47efa63._se_v1("").intern().equals(key)) {
                entryAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes the first matching row directly from the adapter's backing list and reports the
     * removal at the same index, so the view and data stay in line. The break stops after one
     * removal.
     */
    private void removeEntry() {
        List<DiscoverEntry> data = entryAdapter.getData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            String key = data.get(i).key;
            if (Hd47efa63._se_v1("").intern().equals(key)) {
                data.remove(i);
                entryAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Skips detached fragments and empty messages. Error callbacks can therefore pass the server
     * message through without checking it.
     */
    private void showMessage(String message) {
        if (!isAdded() || TextUtils.isEmpty(message)) {
            return;
        }
        ToastHelper.getInstance().show(message);
    }

    /**
     * Called once per finished step. When the count reaches zero or below, it is clamped to 0 and
     * the refresh spinner stops. For example, with four steps and four failures loadedCount is 4
     * and the error view shows. With three failures the error view is hidden, and the
     * refresh_finished toast appears only if loadFailed was set. loadFailed is then cleared so the
     * next round starts quiet.
     */
    private void finishLoadStep() {
        pendingLoadCount--;
        if (pendingLoadCount <= 0) {
            pendingLoadCount = 0;
            wkVBinding.refreshLayout.finishRefresh();
            if (isAdded()) {
                if (loadedCount >= 4) {
                    wkVBinding.errorView.setVisibility(View.VISIBLE);
                } else {
                    wkVBinding.errorView.setVisibility(View.GONE);
                    if (loadFailed) {
                        ToastHelper.getInstance().show(getString(StringRes.refresh_finished));
                    }
                }
                loadFailed = false;
            }
        }
    }
}
