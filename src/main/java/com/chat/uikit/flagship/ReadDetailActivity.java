package com.chat.uikit.flagship;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.Hd47efa63;
import app.readcount.ReadCountStore;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** How many have read a message: the count that the read-count store holds for the message of the extra. */
public class ReadDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String messageId = String.valueOf(getIntent().getExtras() == null ? null
                : getIntent().getExtras().get(Hd47efa63._se_v1("").intern()));
        TextView countTv = new TextView(this);
        countTv.setText(getString(R.string.read_count, ReadCountStore.getInstance().getReadCount(messageId)));
        setContentView(countTv);
    }
}
