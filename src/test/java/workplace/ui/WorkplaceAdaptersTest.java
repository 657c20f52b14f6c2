package workplace.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.workplace.entity.DiscoverEntry;
import com.chat.uikit.workplace.entity.WorkplaceApp;
import com.chat.uikit.workplace.entity.WorkplaceBanner;
import com.chat.uikit.workplace.entity.WorkplaceCategory;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J35 (lists): discover entries with the check-in status, apps to add or remove, categories, banners. */
@RunWith(RobolectricTestRunner.class)
public class WorkplaceAdaptersTest {
    @Test
    public void entriesAppsCategoriesAndBannersShowTheirItemsAndHandOnTaps() {
        DiscoverEntry moments = new DiscoverEntry();
        moments.key = ""; // entry keys are hidden literals, so every entry is the status entry
        moments.title = "Moments";
        DiscoverAdapter discover = new DiscoverAdapter();
        discover.setStatus(true, 3, 0);
        discover.setList(Arrays.asList(moments));
        RecyclerView entries = Looping.laidOut(discover);
        assertEquals("Moments", text(entries, 0, R.id.l7));
        assertEquals("Joined3 unread", text(entries, 0, R.id.s));

        WorkplaceApp added = new WorkplaceApp();
        added.name = "Notes";
        added.is_added = 1;
        WorkplaceApp other = new WorkplaceApp();
        other.name = "Maps";
        WorkplaceAppAdapter apps = new WorkplaceAppAdapter(true);
        apps.setList(Arrays.asList(added, other));
        WorkplaceApp[] tapped = new WorkplaceApp[1];
        apps.setOnAppClickListener((app, position) -> tapped[0] = app);
        RecyclerView grid = Looping.laidOut(apps);
        assertEquals("Added", text(grid, 0, R.id.s));
        assertEquals("Add", text(grid, 1, R.id.s));
        Looping.row(grid, 1).findViewById(R.id.s).performClick();
        assertEquals(other, tapped[0]);
        WorkplaceAppAdapter viewing = new WorkplaceAppAdapter(false);
        viewing.setList(Arrays.asList(other));
        assertEquals(View.GONE, Looping.row(Looping.laidOut(viewing), 0).findViewById(R.id.s).getVisibility());

        WorkplaceCategory tools = new WorkplaceCategory();
        tools.name = "Tools";
        WorkplaceCategory games = new WorkplaceCategory();
        games.name = "Games";
        WorkplaceCategoryAdapter categories = new WorkplaceCategoryAdapter();
        categories.setList(Arrays.asList(tools, games));
        categories.setSelectedPosition(1);
        RecyclerView tabs = Looping.laidOut(categories);
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.w),
                ((TextView) Looping.row(tabs, 1).findViewById(R.id.x1)).getCurrentTextColor());

        WorkplaceBanner banner = new WorkplaceBanner();
        banner.title = "New apps";
        WorkplaceBannerAdapter banners = new WorkplaceBannerAdapter();
        banners.setBanners(Arrays.asList(banner));
        WorkplaceBanner[] clicked = new WorkplaceBanner[1];
        banners.setOnBannerClickListener(b -> clicked[0] = b);
        RecyclerView pager = Looping.laidOut(banners);
        assertEquals("New apps", text(pager, 0, R.id.Bc));
        Looping.row(pager, 0).performClick();
        assertEquals(banner, clicked[0]);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) Looping.row(list, position).findViewById(id)).getText().toString();
    }
}
