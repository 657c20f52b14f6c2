package com.chat.scan;

import com.chat.uikit.workplace.DiscoverPlaceholderActivity;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The scan screen, in its plainest form: its title (the camera is a device this build has not). */
public class WKScanActivity extends DiscoverPlaceholderActivity {
    @Override
    protected CharSequence screenTitle() {
        return getText(R.string.scan_title);
    }
}
