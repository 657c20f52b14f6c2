package com.chat.uikit.moments;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.uikit.moments.entity.Moment;

import apkmanager.stringen.v1.Hd47efa63;
import app.callback.RequestCallback;
import chat.net.moments.MomentRepository;

/** A moment of the extra's id: its text. */
public class MomentDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView contentTv = new TextView(this);
        setContentView(contentTv);
        MomentRepository.getInstance().fetchByCode(getIntent().getStringExtra(Hd47efa63._se_v1("").intern()),
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        contentTv.setText(((Moment) result).content);
                    }
                });
    }
}
