package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatMessageSender;
import app.grouplist.SelectorAdapter;
import app.holder.IconTextItem;
import event.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J4: the card panel pages the items that the event bus hands it, eight a page, with one dot per page. */
@RunWith(RobolectricTestRunner.class)
public class CardPanelFactoryTest {
    @Test
    public void tenItemsMakeTwoPagesAndATapSelectsTheItem() throws Exception {
        // the push set-up answers every event of the shared hidden name with its task, which the panel cannot show
        testsupport.Looping.forgetPushSetUp();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<IconTextItem> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            IconTextItem item = new IconTextItem(R.drawable.ic_panel_tinted, "item " + i, null);
            items.add(item);
            EventBus.getInstance().register("", sender -> item);
        }
        List<IconTextItem> selected = new ArrayList<>();
        View panel = CardPanelFactory.getInstance().createView(new ChatMessageSender() {
            public Context getContext() {
                return activity;
            }

            public AppCompatActivity getActivity() {
                return activity;
            }

            public WKChannel getChannel() {
                return new WKChannel("u1", (byte) 1);
            }

            public void sendMessage(WKMessageContent content) {
            }
        }, selected::add);
        activity.setContentView(panel);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager2 pager = panel.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        SelectorAdapter dots = (SelectorAdapter) ((RecyclerView) panel.findViewById(R.id.selectorView)).getAdapter();
        assertTrue(dots.getData().get(0).isSelected());

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dots.getData().get(0).isSelected());
        assertTrue(dots.getData().get(1).isSelected());

        RecyclerView secondPage = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.groupRecyclerView);
        assertEquals(2, secondPage.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the click debounce
        secondPage.getLayoutManager().findViewByPosition(1).performClick();
        assertSame(items.get(9), selected.get(0));
    }
}
