package com.chat.uikit.label;

import com.chat.uikit.workplace.DiscoverPlaceholderActivity;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The labels screen, in its plainest form: its title. */
public class LabelListActivity extends DiscoverPlaceholderActivity {
    @Override
    protected CharSequence screenTitle() {
        return getText(R.string.labels_title);
    }
}
