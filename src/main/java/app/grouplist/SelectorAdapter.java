package app.grouplist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The page dots under the card panel: the selected page's dot stands out. */
public class SelectorAdapter extends BaseQuickAdapter<CardSelectionItem, BaseViewHolder> {
    public SelectorAdapter() {
        super(R.layout.item_selector_dot);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardSelectionItem item) {
        holder.setBackgroundResource(R.id.selectorDot,
                item.isSelected() ? R.drawable.selector_dot_on : R.drawable.selector_dot_off);
    }
}
