package com.chat.uikit.search.remote;

import com.chat.uikit.workplace.DiscoverPlaceholderActivity;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The global search screen, in its plainest form: its title. */
public class GlobalActivity extends DiscoverPlaceholderActivity {
    @Override
    protected CharSequence screenTitle() {
        return getText(R.string.global_search_title);
    }
}
