/*
 * Builds a paged panel view: items returned by the event bus for the given sender are split into
 * pages of at most eight and shown in a ViewPager2 through GroupListAdapter. A horizontal
 * RecyclerView of page indicators is sized to the page count and kept in step with the current
 * page by a page-change callback. The listener is handed to the page adapter to report the chosen
 * item.
 */
package panel;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.UiUtils;

import com.chat.base.config.PushConfig;

import java.util.ArrayList;
import java.util.List;

import app.grouplist.CardSelectionItem;
import app.grouplist.GroupListAdapter;
import app.grouplist.SelectorAdapter;
import event.EventBus;
import app.holder.IconTextItem;
import app.chat.ChatMessageSender;
import app.res.LayoutIds;
import app.res.ViewIds;

public class CardPanelFactory {

  private CardPanelFactory() {}

  private abstract static class HolderInstance {
    static final CardPanelFactory INSTANCE = new CardPanelFactory();
  }

  public static CardPanelFactory getInstance() {
    return HolderInstance.INSTANCE;
  }

  public View createView(final ChatMessageSender iMessageItemView,
      final OnItemSelectListener onItemSelectListener) {
    View cardPanelView = LayoutInflater.from(iMessageItemView.getContext())
        .inflate(LayoutIds.cardPanel, null);
    ViewPager2 vp = cardPanelView.findViewById(ViewIds.viewPager);
    RecyclerView vpSelector = cardPanelView.findViewById(ViewIds.selectorView);
    int msgIn = PushConfig.getPanelWidth();
    // A configured panel width of 0 means use the 280dp default; each page's item area is 23dp
    // narrower than the panel.
    if (msgIn == 0) {
      msgIn = UiUtils.dpToPixels(280);
    }
    int recyclerViewW = msgIn - UiUtils.dpToPixels(23);

    // Every returned element is cast to IconTextItem below, so any handler returning another type
    // fails with a ClassCastException.
    List my = EventBus.getInstance()
        .invokeAll(Hd47efa63._se_v1("").intern(), iMessageItemView);
    List<List<IconTextItem>> pages = new ArrayList<>();
    List<IconTextItem> tv_app_name = new ArrayList<>();
    // Fills pages of eight and closes the open page at the last item. With 19 items, index 8 and
    // index 16 each start a new page, giving pages of 8, 8 and 3. With exactly 16 items, no empty
    // page is added, and an empty result gives no pages.
    for (int i2 = 0, length = my.size(); i2 < length; i2++) {
      if (tv_app_name.size() < 8) {
        tv_app_name.add((IconTextItem) my.get(i2));
        if ((i2 == my.size() - 1)) {
          pages.add(tv_app_name);
          tv_app_name = new ArrayList<>();
        }
      } else {
        pages.add(tv_app_name);
        tv_app_name = new ArrayList<>();
        // The item that did not fit starts the next page
        tv_app_name.add((IconTextItem) my.get(i2));
        if (i2 == my.size() - 1) {
          pages.add(tv_app_name);
          tv_app_name = new ArrayList<>();
        }
      }
    }
    // Each indicator gets 10dp of selector width.
    vpSelector.getLayoutParams().width = UiUtils.dpToPixels(pages.size() * 10);
    vp.setAdapter(new GroupListAdapter(iMessageItemView.getContext(), pages,
        recyclerViewW,
        onItemSelectListener));
    // Swiping is disabled, so user drags do not change pages.
    vp.setUserInputEnabled(false);

    SelectorAdapter selectorAdapter = new SelectorAdapter();
    vpSelector.setLayoutManager(new LinearLayoutManager(iMessageItemView.getContext(),
        LinearLayoutManager.HORIZONTAL, false));
    vpSelector.setAdapter(selectorAdapter);
    List<CardSelectionItem> iMChatSelectionList = new ArrayList<>();
    for (int i = 0; i < pages.size(); i++) {
      // Only the first indicator starts selected, matching the pager's initial page 0.
      iMChatSelectionList.add(new CardSelectionItem(i == 0 ? true : false));
    }

    selectorAdapter.setList(iMChatSelectionList);
    vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        boolean needtoChange = true;
        for (int i = 0; i < selectorAdapter.getData().size(); i++) {
          if (selectorAdapter.getData().get(i).isSelected()) {
            if (position != i) {
              selectorAdapter.getData().get(i).setSelected(false);
              selectorAdapter.notifyItemChanged(i);
              break;
            } else {
              needtoChange = false;
            }
          }
        }
        if (needtoChange) {
          selectorAdapter.getData().get(position).setSelected(true);
          selectorAdapter.notifyItemChanged(position);
        }

      }
    });
    return cardPanelView;
  }

  /**
   * Passed into GroupListAdapter, which reports the item the user picks.
   */
  public interface OnItemSelectListener {
    void onItemSelected(IconTextItem IconTextItem);
  }
}
