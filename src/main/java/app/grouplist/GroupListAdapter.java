/*
 * Shows a vertical list in which each row is one group of icon-and-text items, laid out in its own
 * four-column staggered grid. onCreateViewHolder inflates a row that holds a nested RecyclerView.
 * bindGroup gives that nested list a fresh IconTextAdapter for the group at the row's position. A
 * tap on a grid item goes through ClickDebounce and then dispatchItemClick, which hands the item
 * to the selection listener.
 */
package app.grouplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.click.ClickDebounce;
import app.holder.IconTextItem;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.UiUtils;
import panel.CardPanelFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Kept by reference as passed in; each entry is one row, and its inner list fills that row's
     * grid.
     */
    private final List<List<IconTextItem>> groups;
    private final int itemWidth;
    private final CardPanelFactory.OnItemSelectListener listener;

    public GroupListAdapter(Context context, List<List<IconTextItem>> groups, int screenWidth, CardPanelFactory.OnItemSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.listener = listener;
        // This is the screen width less 24 dp, and it is passed to every child adapter; for
        // example, if 24 dp converts to 72 px, a 1080 px screen gives 1008.
        this.itemWidth = screenWidth - UiUtils.dpToPixels(24F);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.itemIconGroup, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        bindGroup(holder, position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void bindGroup(GroupViewHolder holder, int position) {

        List<IconTextItem> itemList = groups.get(position);
        // A new adapter and layout manager are made on every bind, so a recycled row never keeps
        // the previous group's items.
        IconTextAdapter adapter = new IconTextAdapter(itemList, itemWidth);
        holder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        holder.recyclerView.setAdapter(adapter);
        // Leaves scroll gestures to the outer list instead of the nested grid.
        holder.recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener((adapterView, view, p) -> dispatchChildClick(adapter, adapterView, view, p));
    }

    private void dispatchChildClick(IconTextAdapter holder, BaseQuickAdapter<?, ?> adapter, View view, int p) {

        ClickDebounce.setOnClick(view, clickedView -> dispatchItemClick(holder, p, clickedView));
    }

    private void dispatchItemClick(IconTextAdapter holder, int pos, View clickedView) {

        // getItemOrNull yields null for a position outside the child list, and then no selection
        // is reported; a null listener also drops the tap.
        IconTextItem item = holder.getItemOrNull(pos);
        if (item != null && listener != null) {
            listener.onItemSelected(item);
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        GroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(ViewIds.groupRecyclerView);
        }
    }

}
