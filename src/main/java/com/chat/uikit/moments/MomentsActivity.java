package com.chat.uikit.moments;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.user.UserDetailActivity;

import apkmanager.stringen.v1.Hd47efa63;
import app.callback.RequestCallback;
import app.moments.MomentAdapter;
import app.util.DialogManager;
import app.util2.MomentVideoOpener;
import chat.net.moments.MomentRepository;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/**
 * The moments feed from the backend, with the way to publish one and to the notifications. A moment's author
 * opens their detail, its video the player, and a comment goes to the backend with the moment.
 */
public class MomentsActivity extends AppCompatActivity implements MomentAdapter.MomentActionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_activity);
        findViewById(R.id.publishBtn).setOnClickListener(v -> startActivity(new Intent(this, MomentPublishActivity.class)));
        findViewById(R.id.noticesBtn).setOnClickListener(v -> startActivity(new Intent(this, MomentNotificationsActivity.class)));
        MomentAdapter adapter = new MomentAdapter();
        adapter.setListener(this);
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

    @Override
    public void onVideoClick(Moment moment) {
        MomentVideoOpener.openVideo(this, moment);
    }

    @Override
    public void onUserClick(Moment moment) {
        startActivity(new Intent(this, UserDetailActivity.class).putExtra(Hd47efa63._se_v1("").intern(), moment.uid));
    }

    /** MomentRepository has no call that likes a moment. */
    @Override
    public void onLikeClick(Moment moment) {
    }

    @Override
    public void onCommentClick(Moment moment) {
        DialogManager.getInstance().showInputDialog(this, getString(R.string.moment_comment), getString(R.string.moment_comment),
                "", getString(android.R.string.ok), 200,
                text -> MomentRepository.getInstance().submitWithExtras(moment.moment_id, text, null, null, result -> { }));
    }

    /** MomentRepository has no call that deletes a moment. */
    @Override
    public void onDeleteClick(Moment moment) {
    }
}
