/*
 * Lists reward milestones in a RecyclerView. Each row shows the required day count, the reward
 * amount, an animated progress bar and a status. setItems copies the milestones, stores the
 * current day count and redraws every row. Each row's progress and status come from that one
 * shared count.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.Hd47efa63;

public class ProgressAdapter extends RecyclerView.Adapter {
    private final java.util.List<model.CheckinInfo.StatusItem> items = new java.util.ArrayList<>();
    /**
     * Day count reached so far, shared by all rows and set only through setItems.
     */
    private int current;

    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        android.widget.TextView titleText, valueText, statusText;
        android.widget.ProgressBar progressBar;
        ProgressViewHolder(android.view.View itemView) {
            super(itemView);
            titleText = itemView.findViewById(app.res.ViewIds.progressTitleText);
            valueText = itemView.findViewById(app.res.ViewIds.progressValueText);
            statusText = itemView.findViewById(app.res.ViewIds.progressStatusText);
            progressBar = itemView.findViewById(app.res.ViewIds.progressBar);
        }
    }

    public void setItems(java.util.List<model.CheckinInfo.StatusItem> list, int currentDays) {
        items.clear();
        if (list != null) items.addAll(list);
        this.current = currentDays;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ProgressViewHolder.
        bindItem((ProgressViewHolder) holder, position);
    }

    public void bindItem(ProgressViewHolder holder, int position) {
        model.CheckinInfo.StatusItem item = items.get(position);
        // suffix is used again in the status label, after the number of days left.
        String prefix = Hd47efa63._se_v1("").intern();
        String suffix = Hd47efa63._se_v1("").intern();
        holder.titleText.setText(prefix + item.requiredDays + suffix);
        holder.valueText.setText(Hd47efa63._se_v1("").intern() + util.AmountFormatter.format(item.reward));
        // Integer percent capped at 100: current 3 and requiredDays 7 give 300 / 7 = 42. A
        // requiredDays of zero or less counts as complete.
        int progress = item.requiredDays > 0 ? Math.min(100, current * 100 / item.requiredDays) : 100;
        // The bar animates from 0 over 600 ms on every bind, so a row that scrolls back into view
        // replays it.
        android.animation.ObjectAnimator anim = android.animation.ObjectAnimator.ofInt(holder.progressBar, Hd47efa63._se_v1("").intern(), 0, progress);
        anim.setDuration(600);
        anim.start();
        // A row is done once claimed or once current reaches requiredDays; claimed picks between
        // the two done labels. Otherwise the label shows the days left, such as 7 - 3 = 4.
        if (item.claimed || current >= item.requiredDays) {
            holder.statusText.setText(item.claimed ? Hd47efa63._se_v1("").intern() : Hd47efa63._se_v1("").intern());
            holder.statusText.setTextColor(0xFF1E7D4D);
        } else {
            holder.statusText.setText(Hd47efa63._se_v1("").intern() + (item.requiredDays - current) + suffix);
            holder.statusText.setTextColor(0xFFB85C4A);
        }
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        android.view.View v = android.view.LayoutInflater.from(parent.getContext())
                .inflate(app.res.LayoutIds.progressItem, parent, false);
        return new ProgressViewHolder(v);
    }
}
