package com.chat.uikit.workplace;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.Hd47efa63;

/** A discover entry that no screen serves: its title, from the extra. The plain screens show theirs the same way. */
public class DiscoverPlaceholderActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleTv = new TextView(this);
        titleTv.setPadding(48, 48, 48, 48);
        titleTv.setText(screenTitle());
        setContentView(titleTv);
    }

    protected CharSequence screenTitle() {
        return getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
    }
}
