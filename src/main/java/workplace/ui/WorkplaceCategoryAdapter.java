/*
 * Binds category names and highlights the selected one in a different colour and bold text. The
 * first row starts out selected.
 */
package workplace.ui;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.workplace.entity.WorkplaceCategory;

import app.res.ColorRes;
import app.res.LayoutIds;
import app.res.ViewIds;

public class WorkplaceCategoryAdapter extends BaseQuickAdapter<WorkplaceCategory, BaseViewHolder> {
    private int selectedPosition = 0;

    public WorkplaceCategoryAdapter() {
        super(LayoutIds.C2);
    }

    /**
     * Rebinds every row so both the old and the new selection redraw.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkplaceCategory item) {
        TextView nameView = holder.getView(ViewIds.x1);
        nameView.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        // Compares the holder's position during binding with the stored index: with
        // selectedPosition 2, only the third row is bold.
        boolean selected = holder.getAdapterPosition() == selectedPosition;
        nameView.setTextColor(ContextCompat.getColor(getContext(), selected ? ColorRes.w : ColorRes.v));
        nameView.setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }
}
