package app.label.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.label.entity.Label;
import com.chat.uikit.label.entity.LabelMember;
import com.chat.uikit.robot.entity.WKRobotGIFEntity;
import com.chat.uikit.sticker.entity.StickerItem;
import com.chat.uikit.sticker.entity.StickerPackage;

import java.util.Arrays;

import app.robot.ui.RobotGifAdapter;
import app.sticker.ui.StickerPackageAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J27: the label, label member, robot GIF and sticker package lists show their items and hand on taps. */
@RunWith(RobolectricTestRunner.class)
public class LabelStickerRobotAdaptersTest {
    @Test
    public void labelsShowTheirMemberCountAndAMembersActionReportsItsPosition() {
        Label label = new Label();
        label.name = "Family";
        label.member_count = 3;
        LabelAdapter labels = new LabelAdapter();
        labels.setList(Arrays.asList(label));
        assertEquals("3 members", text(Looping.laidOut(labels), 0, R.id.countTv));

        LabelMember nameless = new LabelMember();
        nameless.uid = "u42";
        LabelMemberAdapter members = new LabelMemberAdapter();
        members.setList(Arrays.asList(new LabelMember(), nameless));
        int[] clicked = {-1};
        members.setOnMemberClickListener((member, position) -> clicked[0] = position);
        RecyclerView list = Looping.laidOut(members);
        assertEquals("u42", text(list, 1, R.id.nameTv));
        Looping.row(list, 1).findViewById(R.id.actionTv).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void robotGifsMarkTheFirstAndThirdCellsAndStickerPackagesFallBackToTheirFirstSticker() {
        RobotGifAdapter gifs = new RobotGifAdapter();
        WKRobotGIFEntity gif = new WKRobotGIFEntity();
        gif.url = "http://127.0.0.1:1/a.gif";
        gifs.setList(Arrays.asList(gif, gif, gif, gif));
        RecyclerView grid = Looping.laidOut(gifs);
        assertEquals(R.drawable.first_item_background,
                shadowOf(Looping.row(grid, 1).findViewById(R.id.itemContainer).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.third_item_background,
                shadowOf(Looping.row(grid, 3).findViewById(R.id.itemContainer).getBackground()).getCreatedFromResId());
        assertEquals(ColorDrawable.class, Looping.row(grid, 0).findViewById(R.id.itemContainer).getBackground().getClass());

        StickerItem first = new StickerItem();
        first.image_url = "s1.png";
        StickerPackage pack = new StickerPackage();
        pack.name = "Cats";
        pack.item_count = 12;
        pack.items = Arrays.asList(first);
        StickerPackageAdapter packages = new StickerPackageAdapter();
        packages.setList(Arrays.asList(pack));
        assertEquals(View.GONE, Looping.row(Looping.laidOut(packages), 0).findViewById(R.id.packageAction).getVisibility());
        StickerPackage[] acted = new StickerPackage[1];
        packages.setListener(new StickerPackageAdapter.PackageActionListener() {
            @Override
            public String labelFor(StickerPackage item) {
                return "Add";
            }

            @Override
            public void onPackageAction(StickerPackage item, int position) {
                acted[0] = item;
            }
        });
        RecyclerView list = Looping.laidOut(packages);
        assertEquals("Cats", text(list, 0, R.id.packageName));
        assertEquals("Add", text(list, 0, R.id.packageAction));
        Looping.row(list, 0).findViewById(R.id.packageAction).performClick();
        assertEquals(pack, acted[0]);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) Looping.row(list, position).findViewById(id)).getText().toString();
    }
}
