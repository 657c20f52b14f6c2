package com.chat.uikit.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J31: an empty moment is refused, media and visibility are chosen, and publishing posts JSON, which cannot go out. */
@RunWith(RobolectricTestRunner.class)
public class MomentPublishActivityTest {
    @Test
    public void choosesMediaAndVisibilityAndStopsAtThePost() {
        MomentPublishActivity publish = Robolectric.setupActivity(MomentPublishActivity.class);
        publish.findViewById(R.id.titleRightLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(publish.getString(R.string.moment_publish_empty), ShadowToast.getTextOfLatestToast());

        RecyclerView grid = publish.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.imageIv).performClick();
        AlertDialog mediaChoice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, mediaChoice.getListView().getAdapter().getCount());
        mediaChoice.dismiss();

        publish.findViewById(R.id.visibilityTv).performClick();
        AlertDialog visibility = (AlertDialog) ShadowDialog.getLatestDialog();
        org.robolectric.Shadows.shadowOf(visibility.getListView()).performItemClick(1);
        String label = ((TextView) publish.findViewById(R.id.visibilityTv)).getText().toString();
        assertTrue(label, label.endsWith(publish.getString(R.string.moment_visibility_private)));

        ((EditText) publish.findViewById(R.id.contentEt)).setText("sunrise");
        try {
            publish.findViewById(R.id.titleRightLayout).performClick();
            org.junit.Assert.fail("the moment went out");
        } catch (IllegalArgumentException expected) {
            // MomentRepository posts the moment as JSON, whose media type is a hidden literal
            assertTrue(expected.getMessage().contains("MomentService.publishMoment"));
        }
    }
}
