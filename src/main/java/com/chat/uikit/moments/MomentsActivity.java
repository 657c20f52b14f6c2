package com.chat.uikit.moments;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chat.uikit.moments.entity.Moment;

import app.callback.RequestCallback;
import app.moments.MomentAdapter;
import chat.net.moments.MomentRepository;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The moments feed from the backend, with the way to publish one and to the notifications. */
public class MomentsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_activity);
        findViewById(R.id.publishBtn).setOnClickListener(v -> startActivity(new Intent(this, MomentPublishActivity.class)));
        findViewById(R.id.noticesBtn).setOnClickListener(v -> startActivity(new Intent(this, MomentNotificationsActivity.class)));
        MomentAdapter adapter = new MomentAdapter();
        RecyclerView feed = findViewById(R.id.recyclerView);
        feed.setLayoutManager(new LinearLayoutManager(this));
        feed.setAdapter(adapter);
        MomentRepository.getInstance().fetchList(new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                adapter.setList(JSON.parseArray(JSON.toJSONString(result), Moment.class));
            }
        });
    }
}
