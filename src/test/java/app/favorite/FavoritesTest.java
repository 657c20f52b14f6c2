package app.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.favorite.entity.Favorite;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKTextContent;

import java.util.Arrays;

import app.favorites.FavoriteHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J24: favorites show their sender, text or file, and hand on taps; adding one posts JSON, which cannot go out. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Test
    public void favoritesShowTheirTextOrFileAndATapReportsThePosition() {
        Favorite text = new Favorite();
        text.sender_uid = "u1";
        text.content = "see you";
        Favorite file = new Favorite();
        file.sender_name = "Una";
        file.file_url = "files/report.pdf";
        FavoriteAdapter adapter = new FavoriteAdapter();
        adapter.setList(Arrays.asList(text, file));
        int[] clicked = {-1};
        adapter.setListener((item, position) -> clicked[0] = position);
        RecyclerView list = Looping.laidOut(adapter);

        assertEquals("u1", text(list, 0, R.id.nameTv));
        assertEquals("see you", text(list, 0, R.id.contentTv));
        assertEquals(View.GONE, Looping.row(list, 0).findViewById(R.id.fileTv).getVisibility());
        assertEquals(View.GONE, Looping.row(list, 1).findViewById(R.id.contentTv).getVisibility());
        assertEquals("files/report.pdf", text(list, 1, R.id.fileTv));
        Looping.row(list, 1).findViewById(R.id.actionTv).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void addingATextMessageStopsAtTheHiddenJsonMediaType() {
        WKMsg msg = new WKMsg();
        msg.messageID = "m1";
        msg.channelID = "u1";
        msg.channelType = 1;
        msg.type = 1;
        msg.baseContentMsgModel = new WKTextContent("see you");
        try {
            FavoriteHelper.addFavoriteFromMsg(msg, null);
            org.junit.Assert.fail("the favorite went out");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("MessageApi.send"));
        }
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) Looping.row(list, position).findViewById(id)).getText().toString();
    }
}
