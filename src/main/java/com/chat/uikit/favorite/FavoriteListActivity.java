package com.chat.uikit.favorite;

import com.chat.uikit.workplace.DiscoverPlaceholderActivity;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The favorites screen, in its plainest form: its title. */
public class FavoriteListActivity extends DiscoverPlaceholderActivity {
    @Override
    protected CharSequence screenTitle() {
        return getText(R.string.favorites_title);
    }
}
