package com.chat.uikit.chat.search.member;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AvatarUrls;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.xinbida.wukongim.WKIM;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J18: a member's text and file messages in a group, 20 a page, more on load-more until there are none. */
@RunWith(RobolectricTestRunner.class)
public class SearchWithMemberActivityTest {
    @Test
    public void pagesThroughTheMembersMessagesAndStopsLoadingWhenNoneAreLeft() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            // the group id and the member uid come under the same hidden extra key, so here they are one value
            for (int i = 1; i <= 25; i++) {
                Looping.post("messages", "{\"channel_id\":\"g5\",\"channel_type\":2,\"sender_uid\":\"g5\",\"msg_type\":"
                        + (i == 25 ? 8 : 1) + ",\"content\":\"note " + i + "\"}");
            }
            Looping.post("messages", "{\"channel_id\":\"g5\",\"channel_type\":2,\"sender_uid\":\"g5\",\"msg_type\":3}");
            Looping.post("messages", "{\"channel_id\":\"g5\",\"channel_type\":2,\"sender_uid\":\"u8\",\"msg_type\":1}");
            WKIM.getInstance().getChannelMembersManager().addMember("g5", (byte) 2, "g5");
            WKIM.getInstance().getChannelMembersManager().getMember("g5", (byte) 2, "g5").memberName = "Uma";

            SearchWithMemberActivity search = Robolectric.buildActivity(SearchWithMemberActivity.class,
                    new Intent().putExtra("", "g5")).setup().get();
            RecyclerView list = search.findViewById(R.id.recyclerView);
            Looping.until(() -> list.getAdapter().getItemCount() == 20);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            assertEquals("Uma", ((TextView) Looping.row(list, 0).findViewById(R.id.nameTv)).getText().toString());
            assertEquals("note 1", ((TextView) Looping.row(list, 0).findViewById(R.id.contentTv)).getText().toString());

            // a pull up at the end of the list: the layout hands it to its load-more listener
            SmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
            java.lang.reflect.Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
            listener.setAccessible(true);
            OnLoadMoreListener loadMore = (OnLoadMoreListener) listener.get(refresh);
            loadMore.onLoadMore(refresh);
            Looping.until(() -> list.getAdapter().getItemCount() == 25);
            loadMore.onLoadMore(refresh);
            java.lang.reflect.Field enabled = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
            enabled.setAccessible(true);
            Looping.until(() -> {
                try {
                    return !enabled.getBoolean(refresh);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            assertEquals(25, list.getAdapter().getItemCount());
        } finally {
            backend.stop();
        }
    }
}
