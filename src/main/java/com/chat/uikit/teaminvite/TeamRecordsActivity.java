package com.chat.uikit.teaminvite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.RequestCallback;
import app.teaminvite.TeamInviteModel;
import app.teaminvite.adapter.TeamInviteRecordAdapter;

/** The user's invite records, newest first, the first page. */
public class TeamRecordsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeamInviteRecordAdapter adapter = new TeamInviteRecordAdapter();
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        TeamInviteModel.getInstance().getInviteRecordsPage("1", "created_at", null, 1,
                new RequestCallback<TeamInviteModel.InviteRecordResult>() {
                    @Override
                    public void onSuccess(TeamInviteModel.InviteRecordResult result) {
                        adapter.setList(result.records);
                    }
                });
    }
}
