package com.chat.uikit.contacts;

import com.chat.uikit.workplace.DiscoverPlaceholderActivity;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The new-friends screen that a friend-request notification opens, in its plainest form: its title. */
public class NewFriendsActivity extends DiscoverPlaceholderActivity {
    @Override
    protected CharSequence screenTitle() {
        return getText(R.string.new_friends_title);
    }
}
