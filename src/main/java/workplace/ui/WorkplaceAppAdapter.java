/*
 * Binds workplace apps. Each row shows the app icon, which Glide loads from a full URL with a
 * default image as placeholder and on error, and the app name. In edit mode, a label shows whether
 * the app is already added, and taps on it go to the registered listener with the row's current
 * adapter position. Outside edit mode, the label is hidden and gets no click handler.
 */
package workplace.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.workplace.entity.WorkplaceApp;

import app.res.ColorRes;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringRes;
import app.res.ViewIds;

public class WorkplaceAppAdapter extends BaseQuickAdapter<WorkplaceApp, BaseViewHolder> {
    public interface AppClickListener {
        void onAppClick(WorkplaceApp app, int position);
    }

    /**
     * Fixed at construction, so switching modes needs a new adapter.
     */
    private final boolean editMode;
    private AppClickListener clickListener;

    public WorkplaceAppAdapter(boolean editMode) {
        super(LayoutIds.A2);
        this.editMode = editMode;
    }

    public void setOnAppClickListener(AppClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkplaceApp item) {
        ImageView iconView = holder.getView(ViewIds.e5);

        // An empty icon skips the network load and sets the default image directly.
        if (TextUtils.isEmpty(item.icon)) {
            iconView.setImageResource(ResourceIds.resourceIdUpperZ);
        } else {
            Glide.with(iconView.getContext())
                    .load(AvatarUrls.toFullUrl(item.icon))
                    .placeholder(ResourceIds.resourceIdUpperZ)
                    .error(ResourceIds.resourceIdUpperZ)
                    .centerCrop()
                    .into(iconView);
        }

        holder.setText(ViewIds.l7, TextUtils.isEmpty(item.name) ? "" : item.name);

        TextView addView = holder.getView(ViewIds.s);
        if (!editMode) {
            addView.setVisibility(View.GONE);
        } else {
            addView.setVisibility(View.VISIBLE);
            // Only an is_added value of 1 counts as added; any other value shows the add label and
            // colour.
            if (item.is_added == 1) {
                addView.setText(StringRes.Bd);
                addView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.v));
            } else {
                addView.setText(StringRes.Ad);
                addView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.w));
            }
            // A new listener is set on every bind, so the captured item always matches the row.
            // The position is read when the click happens.
            addView.setOnClickListener(v -> {
                // Taps made before a listener is registered are dropped.
                if (clickListener != null) {
                    clickListener.onAppClick(item, holder.getAdapterPosition());
                }
            });
        }
    }
}
