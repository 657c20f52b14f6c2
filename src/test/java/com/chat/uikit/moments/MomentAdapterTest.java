package com.chat.uikit.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentComment;
import com.chat.uikit.user.UserDetailActivity;

import java.util.Arrays;
import java.util.Collections;

import app.callback.RequestCallback;
import app.moments.MomentAdapter;
import backend.BackendServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/**
 * J29: a feed row shows its author, text (long text folds), images, its likers from the backend and comments; the
 * feed screen acts on a row's taps.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentAdapterTest {
    @Test
    public void aMomentShowsItsTextImagesLikersAndComments() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            UserInfoEntity author = Looping.login("olga");
            UserInfoEntity liker = Looping.login("pete");
            AppConfig.getInstance().saveUserInfo(author);
            String momentId = Looping.post("moments", "{\"content\":\"trip\"}").getString("moment_id");
            AppConfig.getInstance().saveUserInfo(liker);
            Looping.post("moments/" + momentId + "/likes", "{}");

            Moment moment = new Moment();
            moment.moment_id = momentId;
            moment.uid = author.uid;
            moment.author_name = "Olga";
            moment.content = String.join("", Collections.nCopies(150, "a"));
            moment.images = Arrays.asList("a.png", "b.png");
            moment.like_count = 1;
            MomentComment comment = new MomentComment();
            comment.uid = liker.uid;
            comment.author_name = "Pete";
            comment.content = "nice";
            moment.comments = Arrays.asList(comment);
            moment.comment_count = 3;
            MomentAdapter adapter = new MomentAdapter();
            adapter.setList(Arrays.asList(moment));
            RecyclerView feed = Looping.laidOut(adapter);

            View row = Looping.row(feed, 0);
            assertEquals("Olga", ((TextView) row.findViewById(R.id.name)).getText().toString());
            TextView content = row.findViewById(R.id.content);
            assertEquals(140, content.getText().length()); // folded: 140 characters and a hidden ellipsis
            content.performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            feed.measure(0, 0);
            feed.layout(0, 0, 1080, 1920);
            assertEquals(150, ((TextView) Looping.row(feed, 0).findViewById(R.id.content)).getText().length());
            assertEquals(2, ((RecyclerView) Looping.row(feed, 0).findViewById(R.id.image_list)).getAdapter().getItemCount());
            String comments = ((TextView) Looping.row(feed, 0).findViewById(R.id.comments_text)).getText().toString();
            assertTrue(comments, comments.startsWith("Petenice") && comments.endsWith("All 3 comments"));
            Looping.until(() -> {
                feed.measure(0, 0);
                feed.layout(0, 0, 1080, 1920);
                return "pete".equals(((TextView) Looping.row(feed, 0).findViewById(R.id.likes_text)).getText().toString());
            });
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aTapOnAFeedAuthorOpensTheirDetail() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            UserInfoEntity author = Looping.login("quinn");
            Looping.post("moments", "{\"content\":\"hi\"}");
            MomentsActivity feed = Robolectric.buildActivity(MomentsActivity.class).setup().get();
            RecyclerView list = feed.findViewById(R.id.recyclerView);
            Looping.until(() -> list.getAdapter().getItemCount() == 1);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            Looping.row(list, 0).findViewById(R.id.avatar).performClick();
            Intent detail = shadowOf(feed).getNextStartedActivity();
            assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(author.uid, detail.getStringExtra(""));
        } finally {
            backend.stop();
        }
    }
}
