package com.chat.uikit.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import apkmanager.stringen.v1.Hd47efa63;

/** A user of the extra's uid: their name from the IM store, else their uid. */
public class UserDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(uid, (byte) 1);
        TextView nameTv = new TextView(this);
        nameTv.setText(channel != null && channel.channelName != null ? channel.channelName : uid);
        setContentView(nameTv);
    }
}
