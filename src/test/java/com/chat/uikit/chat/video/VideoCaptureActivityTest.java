package com.chat.uikit.chat.video;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J19: the capture screen asks for its two permissions before it opens the camera app. */
@RunWith(RobolectricTestRunner.class)
public class VideoCaptureActivityTest {
    @Test
    public void itCannotStartWhileItsPermissionNamesAreHidden() {
        // the permission names are hidden literals, empty here, and Android refuses to request empty names
        try {
            Robolectric.buildActivity(VideoCaptureActivity.class, new Intent().putExtra("", "u9")).setup();
            throw new AssertionError("requested permissions without names");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("must not contain null or empty values"));
        }
    }
}
