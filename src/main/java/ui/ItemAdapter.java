package ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.config.ChatMessage;

/** A live room's chat, a row a message, added as they arrive. */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ChatMessage> items = new ArrayList<>();

    public void addItem(ChatMessage message) {
        items.add(message);
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(List<ChatMessage> messages) {
        int start = items.size();
        items.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(16, 8, 16, 8);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
