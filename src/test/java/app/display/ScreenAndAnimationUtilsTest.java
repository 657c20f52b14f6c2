package app.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import animation.FadeInAnimator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ui.behavior.CollapsingOffsetHelper;
import ui.behavior.OffsetView;

/** J50 (in part): status-bar icons and colour, the fade-in of list rows, a collapsing view's saved offset. */
@RunWith(RobolectricTestRunner.class)
public class ScreenAndAnimationUtilsTest {
    @Test
    public void darkIconsAreSetAndClearedAndTheStatusColourIsDarkenedByAlpha() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ScreenUtils.enableDarkStatusBarIcons(activity.getWindow());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        ScreenUtils.disableDarkStatusBarIcons(activity.getWindow());
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        ScreenUtils.setStatusBarColorWithAlpha(activity.getWindow(), Color.rgb(200, 100, 50), 51);
        assertEquals(Color.rgb(160, 80, 40), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void rowsFadeInLinearlyInAThirdOfASecond() {
        Animator[] animators = new FadeInAnimator(0.25f).animators(new View(Robolectric.setupActivity(Activity.class)));
        ObjectAnimator fade = (ObjectAnimator) animators[0];
        assertEquals(300L, fade.getDuration());
        assertTrue(fade.getInterpolator() instanceof LinearInterpolator);
    }

    @Test
    public void aCollapsingViewsOffsetSurvivesASavedState() {
        class Bar extends View implements OffsetView {
            Bar() {
                super(Robolectric.setupActivity(Activity.class));
            }
        }
        CollapsingOffsetHelper helper = new CollapsingOffsetHelper(new Bar());
        helper.setOffset(42);
        Bundle saved = helper.saveState();
        CollapsingOffsetHelper restored = new CollapsingOffsetHelper(new Bar());
        restored.restoreState(saved);
        assertEquals(42, restored.getOffset());
    }
}
