package ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.config.ServiceConfig;

/** The live rooms, a row each (the room's title and its host); a tap opens the room. */
public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Hears a tap on a room. */
    public interface OnItemClickListener {
        void onItemClick(ServiceConfig item);
    }

    private final OnItemClickListener listener;
    private final List<ServiceConfig> items = new ArrayList<>();

    public ResultAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<ServiceConfig> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 24, 32, 24);
        row.setTextSize(16);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceConfig item = items.get(position);
        ((TextView) holder.itemView).setText(item.host + "\n" + item.subtitle);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
