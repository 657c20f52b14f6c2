/*
 * Shows one month as a grid of day cells in a RecyclerView, each styled from the day's status and
 * the current selection. setMonth fills the days list and pads its front with null cells so the
 * first day sits under its weekday, with Monday first. It also clears the selection.
 * setSelectedDate moves the highlight by rebinding only the old and new cells, which it finds
 * through indexOfDate. A tap plays a short 1 to 0.94 to 1 animation on the cell and hands that
 * day's item to the listener given at construction.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.Hd47efa63;

public class CalendarAdapter extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        void onItemClick(model.CalendarData.ErrorInfo item);
    }

    /**
     * Receives tapped day items; if it is null, taps only animate.
     */
    private final OnItemClickListener listener;
    /**
     * Date string of the highlighted day, compared with each item's date by equals; null means no
     * selection.
     */
    private String selectedDate = null;

    public CalendarAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the old cell before storing the new date, because indexOfDate must still see the
     * old value. Both cells are then rebound, so the highlight moves without a full refresh. A
     * date not in the list refreshes only the old cell, and null just clears the highlight.
     */
    public void setSelectedDate(String date) {
        int previous = indexOfDate(selectedDate);
        selectedDate = date;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        // Finds the first non-null cell whose date equals the new one; padding cells are skipped.
        for (int i = 0; i < this.days.size(); i++) {
            model.CalendarData.ErrorInfo d = this.days.get(i);
            if (d != null && date != null && date.equals(d.date)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        android.widget.TextView dayText;
        android.widget.TextView statusText;
        android.widget.TextView amountText;
        DayViewHolder(android.view.View itemView) {
            super(itemView);
            dayText = itemView.findViewById(app.res.ViewIds.calendarDayText);
            statusText = itemView.findViewById(app.res.ViewIds.calendarStatusText);
            amountText = itemView.findViewById(app.res.ViewIds.calendarAmountText);
        }
    }

    /**
     * Cells in grid order: leading nulls for blank weekday slots, then the month's items in the
     * order given.
     */
    private final java.util.List<model.CalendarData.ErrorInfo> days = new java.util.ArrayList<>();

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DayViewHolder.
        bindDay((DayViewHolder) holder, position);
    }

    public void bindDay(DayViewHolder holder, int position) {
        model.CalendarData.ErrorInfo d = days.get(position);
        // Null entries are the padding cells from setMonth. Every property is reset because a
        // recycled holder may still carry a styled day's background, labels and click handler.
        if (d == null) {
            holder.dayText.setText("");
            holder.statusText.setVisibility(android.view.View.GONE);
            holder.amountText.setVisibility(android.view.View.GONE);
            holder.itemView.setBackgroundResource(0);
            holder.itemView.setOnClickListener(null);
            return;
        }

        String date = d.date != null ? d.date : "";
        // Takes characters 8 and 9 as the day of month, and parsing strips a leading zero, so "05"
        // shows as "5". Text that is not a number is shown unchanged, and a date shorter than ten
        // characters is shown whole.
        String day = date.length() >= 10 ? date.substring(8, 10) : date;
        try {
            day = String.valueOf(Integer.parseInt(day));
        } catch (Exception ignored) {
        }
        holder.dayText.setText(day);

        String status = d.status != null ? d.status : "";
        boolean selected = selectedDate != null && selectedDate.equals(date);

        // Hides both labels first, so a branch that sets neither leaves nothing from an earlier
        // binding.
        holder.statusText.setVisibility(android.view.View.GONE);
        holder.amountText.setVisibility(android.view.View.GONE);

        // The selected cell always takes this first style, whatever its status; the amount line
        // appears only when amount is positive.
        if (selected || Hd47efa63._se_v1("").intern().equals(status)) {
            holder.itemView.setBackgroundResource(app.res.ResourceIds.dayBackgroundPrimary);
            holder.dayText.setTextColor(0xFF1E7D4D);
            holder.statusText.setVisibility(android.view.View.VISIBLE);
            holder.statusText.setText(Hd47efa63._se_v1("").intern());
            holder.statusText.setTextColor(0xFF1E7D4D);
            if (d.amount > 0) {
                holder.amountText.setVisibility(android.view.View.VISIBLE);
                holder.amountText.setText(Hd47efa63._se_v1("").intern() + util.AmountFormatter.format(d.amount));
            }
        } else if (Hd47efa63._se_v1("").intern().equals(status)) {
            holder.itemView.setBackgroundResource(app.res.ResourceIds.dayBackgroundWarning);
            holder.dayText.setTextColor(0xFF1F2A37);
            holder.statusText.setVisibility(android.view.View.VISIBLE);
            holder.statusText.setText(Hd47efa63._se_v1("").intern());
            holder.statusText.setTextColor(0xFFB85C4A);
        } else if (Hd47efa63._se_v1("").intern().equals(status)) {
            holder.itemView.setBackgroundResource(0);
            holder.dayText.setTextColor(0xFFC0C4CC);
        } else if (Hd47efa63._se_v1("").intern().equals(status)) {
            holder.itemView.setBackgroundResource(app.res.ResourceIds.dayBackgroundMuted);
            holder.dayText.setTextColor(0xFF9CA3AF);
            holder.statusText.setVisibility(android.view.View.VISIBLE);
            holder.statusText.setText(Hd47efa63._se_v1("").intern());
            holder.statusText.setTextColor(0xFF9CA3AF);
        } else {
            // An empty or unmatched status gets a plain cell with no background.
            holder.itemView.setBackgroundResource(0);
            holder.dayText.setTextColor(0xFF1F2A37);
            holder.statusText.setVisibility(android.view.View.GONE);
        }
        // The lambda captures this binding's item, so a tap reports the day shown at bind time.
        holder.itemView.setOnClickListener(v -> bounceAndSelect(d, v));
    }

    /**
     * Starts two 180 ms animators, each running 1 to 0.94 to 1 on the view. It then calls the
     * listener at once, without waiting for them to finish.
     */
    private void bounceAndSelect(model.CalendarData.ErrorInfo d, android.view.View v) {
        android.animation.ObjectAnimator firstAnimator = android.animation.ObjectAnimator.ofFloat(v, Hd47efa63._se_v1("").intern(), new float[]{1f, 0.94f, 1f});
        firstAnimator.setDuration(180);
        android.animation.ObjectAnimator secondAnimator = android.animation.ObjectAnimator.ofFloat(v, Hd47efa63._se_v1("").intern(), new float[]{1f, 0.94f, 1f});
        secondAnimator.setDuration(180);
        firstAnimator.start();
        secondAnimator.start();
        if (listener != null) {
            listener.onItemClick(d);
        }
    }

    @Override
    public DayViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // Inflates without attaching, since RecyclerView adds the view to the parent itself.
        android.view.View v = android.view.LayoutInflater.from(parent.getContext())
                .inflate(app.res.LayoutIds.calendarDayItem, parent, false);
        return new DayViewHolder(v);
    }

    // Number of blank cells before the first day, with weeks starting on Monday.
    private int firstWeekdayOffset(String yyyyMMDate) {
        // Needs three numeric parts after the split; the month is made zero-based for Calendar.
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (dow + 5) % 7 maps Monday to 0 and
        // Sunday to 6. A Wednesday (4) gives two blanks. A null input, a missing part or a parse
        // failure gives 0, so the grid starts unpadded.
        try {
            String[] p = yyyyMMDate.split(Hd47efa63._se_v1("").intern());
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
            int dow = c.get(java.util.Calendar.DAY_OF_WEEK);
            return (dow + 5) % 7;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the first cell whose date equals the argument, or -1 for null or no match; padding
     * cells never match.
     */
    public int indexOfDate(String date) {
        if (date == null) return -1;
        for (int i = 0; i < days.size(); i++) {
            model.CalendarData.ErrorInfo d = days.get(i);
            if (d != null && date.equals(d.date)) return i;
        }
        return -1;
    }

    /**
     * Replaces the whole grid, drops the selection and redraws everything. The padding count comes
     * from the date of the first entry in calendarData.days. Null or empty data leaves the adapter
     * empty.
     */
    public void setMonth(model.CalendarData calendarData) {
        days.clear();
        selectedDate = null;
        if (calendarData != null && calendarData.days != null && !calendarData.days.isEmpty()) {
            int offset = firstWeekdayOffset(calendarData.days.get(0).date);
            for (int i = 0; i < offset; i++) {
                days.add(null);
            }
            days.addAll(calendarData.days);
        }
        notifyDataSetChanged();
    }
}
