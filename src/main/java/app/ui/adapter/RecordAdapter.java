/*
 * Shows records in a RecyclerView, one row each with date, count and formatted amount. setRecords
 * replaces the whole list and redraws every row, and a null list leaves it empty.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.Hd47efa63;

public class RecordAdapter extends RecyclerView.Adapter {
    private final java.util.List<model.Record> records = new java.util.ArrayList<>();

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        android.widget.TextView dateText;
        android.widget.TextView countText;
        android.widget.TextView amountText;

        RecordViewHolder(android.view.View itemView) {
            super(itemView);
            dateText = itemView.findViewById(app.res.ViewIds.recordDateText);
            countText = itemView.findViewById(app.res.ViewIds.recordCountText);
            amountText = itemView.findViewById(app.res.ViewIds.recordAmountText);
        }
    }

    public void setRecords(java.util.List<model.Record> list) {
        records.clear();
        if (list != null) records.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RecordViewHolder.
        bindRecord((RecordViewHolder) holder, position);
    }

    public void bindRecord(RecordViewHolder holder, int position) {
        model.Record r = records.get(position);
        String date = r.date != null ? r.date : "";
        // Keeps only the first ten characters, so a longer date-time string shows just its leading
        // part. Shorter dates are shown whole and a null date as blank.
        if (date.length() >= 10) date = date.substring(0, 10);
        holder.dateText.setText(date);
        // The count label is blank when count is zero or less; otherwise the number sits between
        // two fixed strings.
        holder.countText.setText(r.count > 0 ? Hd47efa63._se_v1("").intern() + r.count + Hd47efa63._se_v1("").intern() : "");
        // The amount always shows, even when it is zero, after a fixed prefix.
        holder.amountText.setText(Hd47efa63._se_v1("").intern() + util.AmountFormatter.format(r.amount));
    }

    @Override
    public RecordViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        android.view.View v = android.view.LayoutInflater.from(parent.getContext())
                .inflate(app.res.LayoutIds.recordItem, parent, false);
        return new RecordViewHolder(v);
    }
}
