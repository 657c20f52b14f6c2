package com.chat.uikit.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKUIConversationMsg;

import java.util.ArrayList;
import java.util.List;

import app.chooser.ChooseChatAdapter;

/** The IM store's conversations, each chosen or not by a tap. */
public class ChooseChatActivity extends AppCompatActivity {

    /** A conversation of the list and its state there. */
    public static class ChatSelectItem {
        public WKUIConversationMsg conversation;
        public boolean selected;
        public boolean badged;
        public boolean checkable;

        public ChatSelectItem(WKUIConversationMsg conversation) {
            this.conversation = conversation;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ChatSelectItem> items = new ArrayList<>();
        for (WKUIConversationMsg conversation : WKIM.getInstance().getConversationManager().getAll()) {
            items.add(new ChatSelectItem(conversation));
        }
        ChooseChatAdapter adapter = new ChooseChatAdapter(items);
        adapter.setOnItemClickListener((a, view, position) -> {
            ChatSelectItem item = adapter.getItem(position);
            item.selected = !item.selected;
            adapter.notifyItemChanged(position, item);
        });
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }
}
