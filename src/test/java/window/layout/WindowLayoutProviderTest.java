package window.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J50 (window layout): the window's size on the device's own display, kept until a fresh one is asked for. */
@RunWith(RobolectricTestRunner.class)
public class WindowLayoutProviderTest {
    @Test
    public void resolvesTheWindowAndCachesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WindowLayoutProvider provider = new WindowLayoutProvider(activity, activity.getWindow());
        WindowLayoutState layout = provider.resolveLayout(false);
        assertTrue(provider.isPrimary());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, layout.getWidthPx());
        assertSame(layout, provider.resolveLayout(true));
        assertNotSame(layout, provider.resolveLayout(false));
    }
}
